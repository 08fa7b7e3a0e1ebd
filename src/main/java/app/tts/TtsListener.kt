/*
 * Declares the callbacks through which a speaker reports language, voice and readiness changes and
 * the start, end, result and errors of utterances.
 */
package app.tts

import app.grammar.GrammarItem

interface TtsListener {
    fun onLanguageChanged(language: GrammarItem?)
    fun onVoiceChanged(voice: TtsVoice?)
    fun onUtteranceStart(utteranceId: String)
    fun onSpeakResult(utteranceId: String, interrupted: Boolean)
    fun onUtteranceError(utteranceId: String, errorCode: Int)
    fun onReadyChanged(ready: Boolean)
    fun onUtteranceEnd(utteranceId: String)
}
