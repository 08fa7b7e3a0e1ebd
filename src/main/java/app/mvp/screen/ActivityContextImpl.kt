package app.mvp.screen

import android.app.Activity
import app.language.model.LanguageModel
import app.mvp.contract.AndroidTextSpeaker
import app.mvp.contract.TextSpeaker
import app.tts.TtsManager
import com.syladex.dorbeno.dual.common.FullscreenActivity
import com.syladex.dorbeno.dual.common.DorbenoDualCommonApplication
import androidx.appcompat.app.AppCompatActivity

/**
 * Requires a non-null activity that is a FullscreenActivity; each member throws otherwise.
 */
class ActivityContextImpl(private val activity: AppCompatActivity?) : ActivityContext {

    override fun getNavigator(): LanguageModel
        = (activity as FullscreenActivity).getNavigator()

    override fun getActivity(): Activity {
        return activity as Activity
    }

    override fun getAppModule(): TextSpeaker {
        return AndroidTextSpeaker(activity!!.application as DorbenoDualCommonApplication)
    }

    override fun getAnalytics(): TtsManager? {
        // Yields null when the activity has no application attached.
        return if (activity!!.application != null) {
            (activity.application as DorbenoDualCommonApplication).ttsManager
        } else null
    }
}
