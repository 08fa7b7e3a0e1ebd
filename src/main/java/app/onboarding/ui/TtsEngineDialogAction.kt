/*
 * Lets the user choose a TTS engine. It lists each installed activity that answers
 * ACTION_CHECK_TTS_DATA by package name and label, then works out the current engine and
 * preselects it. It passes the same engine list to TtsEngineResultListener, so a chosen row maps
 * back to its package.
 */
package app.onboarding.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.speech.tts.TextToSpeech
import app.log.AndroidUtils
import app.popup.PopupListDialog
import app.popup.StringListAdapter
import app.tts.TtsEngines
import app.tts.TtsPackage
import app.tts.TtsSettings
import com.syladex.dorbeno.dual.common.DorbenoDualCommonApplication

internal class TtsEngineDialogAction(val fragment: ProfileFragment) : () -> Unit {
    override fun invoke() {
        val manager = (fragment.context?.applicationContext as DorbenoDualCommonApplication).ttsManager
        val packageManager = fragment.context?.packageManager
        val settings: TtsSettings = fragment.context?.applicationContext as DorbenoDualCommonApplication
        val engines: MutableList<TtsPackage>

        // No dialog appears when the application has no TTS manager.
        if (manager == null || packageManager == null) return

        val intent = Intent()
        intent.action = TextToSpeech.Engine.ACTION_CHECK_TTS_DATA
        val resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.GET_META_DATA)
        engines = ArrayList()

        for (resolveInfo in resolveInfos) {
            val name = resolveInfo.activityInfo.applicationInfo.packageName
            val label = resolveInfo.activityInfo.applicationInfo.loadLabel(packageManager)
            val info = TtsPackage(name, label)
            engines.add(info)
        }

        // получаем движок tts по умолчанию
        val default = TtsEngines.findDefaultEngine(packageManager)
        var engine = settings.engine
        // An empty saved engine is replaced by the system default's package, which is also written
        // back to settings; with no default it becomes null and no row can match.
        if (AndroidUtils.isEmpty(engine)) {
            if (default == null)
                engine = null
            else {
                engine = default.ttsPackage.toString()
                settings.engine = engine
            }
        }

        // ищем текущий движок tts
        var engineIndex = -1
        // engineIndex stays -1 when the current engine is not among the listed packages, and
        // setSelectedPosition then receives -1.
        for (i in 0 until engines.size) {
            if (engines[i].ttsPackage == engine)
            {
                engineIndex = i
                break
            }
        }

        // создаем список для адаптера
        val items = ArrayList<CharSequence>()
        // Labels follow the engines order, so row i in the dialog is engines[i] in the listener.
        for (info in engines) {
            items.add(info.ttsName)
        }

        val adapter = StringListAdapter(fragment.context!!, items)
        adapter.setSelectedPosition(engineIndex)
        val dialog = PopupListDialog(fragment.context!!, adapter)
        // This list uses a wider 0.8 ratio than the 0.6 of the other choice dialogs.
        dialog.setWidthRatio(0.8f)
        dialog.nonCancelable = false
        dialog.resultListener = TtsEngineResultListener(this, engines)
        dialog.show()
    }
}
