/*
 * When onSpeakDone runs, moves the listeners parked in statusListeners back into speakerListeners,
 * re-adds itself and empties statusListeners. A later call then finds nothing parked and changes
 * nothing.
 */
package app.onboarding.ui

import app.tts.NoOpSpeechListener
import app.tts.TaggedListenerInfo
import app.tts.TtsManager

class RestoreStateCallback(val host: PhraseMenuAction) : NoOpSpeechListener() {
    override fun onSpeakDone(manager: TtsManager, textTo: String) {

        // Move the listeners parked in statusListeners back into speakerListeners
        if(host.manager.statusListeners.listeners.isNotEmpty()){
            host.manager.speakerListeners.listeners.clear()
            host.manager.speakerListeners.listeners.addAll(host.manager.statusListeners.listeners)
            host.manager.speakerListeners.listeners.add(TaggedListenerInfo(this))
            host.manager.statusListeners.listeners.clear()
        }
    }
}
