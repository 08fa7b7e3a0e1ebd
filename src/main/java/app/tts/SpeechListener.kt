/*
 * Contract for TtsManager observers covering speech progress, speaker and voice choice, readiness
 * and engine availability. Most callbacks name the manager that raised them.
 */
package app.tts

import app.grammar.GrammarItem

interface SpeechListener {
    fun onManagerShutdown(manager: TtsManager)
    fun onInitialized(manager: TtsManager, success: Boolean)
    fun onSpeakDone(manager: TtsManager, utteranceId: String)
    fun onSpeakStopped(manager: TtsManager, utteranceId: String)
    fun onSpeakError(manager: TtsManager, utteranceId: String, errorCode: Int)
    fun onSpeakStart(manager: TtsManager, utteranceId: String)
    fun onSpeakerSelected(manager: TtsManager, grammarItem: GrammarItem?)
    fun onVoiceSelected(manager: TtsManager, voice: TtsVoice?)
    fun onTtsAvailable(available: Boolean)
    fun onStatusChanged(ready: Boolean)
}
