/*
 * Adapts a fullscreen activity to ActivityContext, handing out its language model and the speech
 * services held by the app's application object.
 */
package app.mvp.screen

import android.app.Activity
import app.language.model.LanguageModel
import app.mvp.contract.AndroidTextSpeaker
import app.mvp.contract.TextSpeaker
import app.tts.TtsManager
import com.syladex.dorbeno.dual.common.FullscreenActivity
import com.syladex.dorbeno.dual.common.DorbenoDualCommonApplication

class ActivityContextImpl(private val activity: FullscreenActivity) : ActivityContext {

    override fun getLanguageModel(): LanguageModel
        = activity.getLanguageModel()

    override fun getActivity(): Activity {
        return activity
    }

    override fun getTextSpeaker(): TextSpeaker {
        // Creates a new speaker on every call; the cast requires the application to be the app's
        // own Application class.
        return AndroidTextSpeaker(activity.application as DorbenoDualCommonApplication)
    }

    override fun getTtsManager(): TtsManager? {
        // Returns null when the activity has no application object.
        return if (activity.application != null) {
            (activity.application as DorbenoDualCommonApplication).ttsManager
        } else null
    }
}
