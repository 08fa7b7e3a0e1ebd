/*
 * Implements every SpeechListener callback with an empty body. Subclasses override only the events
 * they need, and an instance can be registered to ignore all events.
 */
package app.tts

import app.grammar.GrammarItem

open class NoOpSpeechListener : SpeechListener {
    override fun onManagerShutdown(manager: TtsManager) {}
    override fun onInitialized(manager: TtsManager, success: Boolean) {}
    override fun onSpeakerSelected(manager: TtsManager, grammarItem: GrammarItem?) {}
    override fun onVoiceSelected(manager: TtsManager, voice: TtsVoice?) {}
    override fun onTtsAvailable(available: Boolean) {}
    override fun onStatusChanged(ready: Boolean) {}
    override fun onSpeakStopped(manager: TtsManager, utteranceId: String) {}
    override fun onSpeakDone(manager: TtsManager, utteranceId: String) {}
    override fun onSpeakError(manager: TtsManager, utteranceId: String, errorCode: Int) {}
    override fun onSpeakStart(manager: TtsManager, utteranceId: String) {}
}
