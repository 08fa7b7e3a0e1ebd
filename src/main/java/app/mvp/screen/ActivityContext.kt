package app.mvp.screen

import android.app.Activity
import app.language.model.LanguageModel
import app.mvp.contract.TextSpeaker
import app.tts.TtsManager

interface ActivityContext {

    val navigator: LanguageModel

    fun getActivity(): Activity

    fun getAppModule(): TextSpeaker

    /**
     * Nullable, so callers must handle a missing speech manager.
     */
    fun getAnalytics(): TtsManager?
}
