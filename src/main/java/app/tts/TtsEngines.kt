/*
 * Finds installed text-to-speech engines through the package manager and picks a default, compares
 * locales by their three-letter language code, and resolves which engine package the settings
 * name. resolveTtsPackage falls back to findDefaultEngine when the stored engine is empty and
 * writes the chosen package back into the settings, so later calls return it directly.
 */
package app.tts

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.speech.tts.TextToSpeech
import android.text.TextUtils
import app.log.AndroidUtils
import app.log.AppLog
import java.util.Locale

internal object TtsEngines {
    /**
     * Lists activities that handle the engine data-check intent, with their metadata; the list is
     * empty when no engine answers it.
     */
    private fun queryTtsEngines(packageManager: PackageManager): MutableList<ResolveInfo> {
        val intent = Intent()
        intent.action = TextToSpeech.Engine.ACTION_CHECK_TTS_DATA
        return packageManager.queryIntentActivities(intent, PackageManager.GET_META_DATA)
    }

    private fun createEngine(packageManager: PackageManager, resolveInfo: ResolveInfo): TtsPackage {
        return TtsPackage(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.applicationInfo.loadLabel(packageManager))
    }

    /**
     * Returns the first engine whose package name contains the searched substring, otherwise the
     * first engine listed, or null when the query finds none.
     */
    fun findDefaultEngine(packageManager: PackageManager): TtsPackage? {
        val engines = queryTtsEngines(packageManager)
        var result: ResolveInfo?

        if (AndroidUtils.isNotEmpty(engines)) {
            result = null
            for (resolveInfo in engines) {
                if (AndroidUtils.isNotEmpty(resolveInfo.activityInfo.packageName) && resolveInfo.activityInfo.packageName.contains("google")) {
                    result = resolveInfo
                    break
                }
            }
            return if (result != null) {
                TtsPackage(result.activityInfo.applicationInfo.packageName, result.activityInfo.applicationInfo.loadLabel(packageManager))
            } else {
                createEngine(packageManager, engines[0])
            }
        }
        return null
    }

    /**
     * Compares three-letter language codes, so regions are ignored: en_US and en_GB both give
     * "eng" and match, while a null on either side gives false.
     */
    fun isSameLanguage(lang: Locale?, voice: Locale?): Boolean {
        return if (lang == null || voice == null) {
            false
        } else lang.isO3Language.toLowerCase(Locale.getDefault()).trim { it <= ' ' } == voice.isO3Language.toLowerCase(Locale.getDefault()).trim { it <= ' ' }
    }

    /**
     * Returns null when no engine is stored and the stored package when it is non-empty; for an
     * empty one it saves and returns the default engine's package, or returns "" when no engine
     * exists.
     */
    fun resolveTtsPackage(packageManager: PackageManager, settings: TtsSettings): String? {
        var engine: String? = null
        if (settings.engine != null) {
            engine = settings.engine
            if (TextUtils.isEmpty(engine)) {
                val defaultEngine = findDefaultEngine(packageManager)
                if (defaultEngine == null) {
                    engine = ""
                } else {
                    AppLog.info("TTS package are not setting. Try to set default TTS " + defaultEngine.ttsPackage + " [" + defaultEngine.ttsName + ']')
                    engine = defaultEngine.ttsPackage.toString()
                    settings.engine = engine
                }
            } else {
                AppLog.info("TTS package in settings: " + engine + ". Try to runCheck it.")
            }
        }
        return engine
    }
}
