/*
 * Relays speaker engine events to every entry in the manager's speakerListeners, handing each one
 * proxy as its manager argument. When readiness is lost, it tears down the speaker before
 * notifying.
 */
package app.tts

import app.grammar.GrammarItem

/**
 * manager supplies the listener set and the speaker; proxy is only passed to listeners, and
 * TtsManager passes itself for both.
 */
class ManagerSpeakerListener(
    private val manager: TtsManager,
    private val proxy: TtsManager
) : TtsListener {

    override fun onUtteranceStart(utteranceId: String) {
        manager.speakerListeners.listeners.forEach { l -> l.listener.onSpeakStart(proxy, utteranceId) }
    }

    override fun onUtteranceEnd(utteranceId: String) {
        manager.speakerListeners.listeners.forEach { l -> l.listener.onSpeakDone(proxy, utteranceId) }
    }

    /**
     * Every stop is reported as onSpeakStopped, whether interrupted or not.
     */
    override fun onSpeakResult(utteranceId: String, interrupted: Boolean) {
        manager.speakerListeners.listeners.forEach { l -> l.listener.onSpeakStopped(proxy, utteranceId) }
    }

    override fun onUtteranceError(utteranceId: String, errorCode: Int) {
        manager.speakerListeners.listeners.forEach { l -> l.listener.onSpeakError(proxy, utteranceId, errorCode) }
    }

    override fun onLanguageChanged(grammarItem: GrammarItem?) {
        manager.speakerListeners.listeners.forEach { l -> l.listener.onSpeakerSelected(proxy, grammarItem) }
    }

    override fun onVoiceChanged(voice: TtsVoice?) {
        manager.speakerListeners.listeners.forEach { l -> l.listener.onVoiceSelected(proxy, voice) }
    }

    override fun onReadyChanged(ready: Boolean) {
        // The engine is shut down and both references are cleared before listeners get
        // onInitialized(false), so a listener that calls isReady then sees false.
        if (!ready) {
            manager.speaker?.tts?.shutdown()
            manager.speaker?.tts = null
            manager.speaker = null
        }
        manager.speakerListeners.listeners
            .forEach { l -> l.run { listener.onInitialized(proxy, ready) } }
    }
}
