package app.onboarding.ui

import app.grammar.GrammarItem
import app.log.AndroidUtils
import app.tts.SpeakerCallback

internal class TtsSampleCallback(private val owner: TtsCheckAction):
    SpeakerCallback {
    override fun onSpeakerResult(language: GrammarItem?, sampleText: String?) {
        var result: String? = sampleText
        // An empty sample text falls back to the language code. Speech then runs at the normal
        // rate of 1.
        if (AndroidUtils.isEmpty(result))
            result = owner.owner.language.code

        owner.owner.manager.setSpeechRate(1f)
        owner.owner.manager.speak(result ?: "")
    }
}
