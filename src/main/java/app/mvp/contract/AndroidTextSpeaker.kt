package app.mvp.contract

import app.grammar.GrammarItem
import app.log.AndroidUtils
import app.tts.TtsManager
import com.syladex.dorbeno.dual.common.DorbenoDualCommonApplication

class AndroidTextSpeaker(private val application: DorbenoDualCommonApplication) : TextSpeaker {

    override fun speak(text: String, language: GrammarItem) {
        // Set on every call, replacing any other rate; 0.85 is slower than the normal 1.0.
        application.ttsManager?.setSpeechRate(0.85f)
        val ttsManager = application.ttsManager
        // Does nothing without a manager, with empty text, or before speech is installed. "a [b]
        // c" becomes "a c": a note and its surrounding spaces become one space.
        if (ttsManager != null && !AndroidUtils.isEmpty(text) && TtsManager.ttsInstalled.get()) {
            // Drop bracketed annotations and collapse whitespace before speaking
            val textToSpeech = text.replace("\\s*((\\[.*?\\])|(\\(.*?\\))|(\\{.*?\\})|(\\<.*?\\>))\\s*".toRegex(), " ")
                    .replace("\\s{2,}".toRegex(), " ")
                    .trim { it <= ' ' }

            ttsManager.speaker?.let { speaker ->
                val speakerLanguage = speaker.language
                // Applies language when none is set or the id differs, so repeat calls skip
                // reapplying.
                if (speakerLanguage == null) {
                    speaker.applyLanguage(language)
                } else {
                    if (speakerLanguage.id != language.id) {
                        speaker.applyLanguage(language)
                    }
                }
                // Text is dropped, not queued, while the speaker is not ready.
                if (speaker.isReady) {
                    speaker.speak(textToSpeech)
                }
            }
        }
    }
}
