/*
 * Adapts Android's UtteranceProgressListener to the speaker's own listener, forwarding start,
 * done, stop and error for each utterance id.
 */
package app.tts

import android.speech.tts.UtteranceProgressListener

class SpeakerUtteranceListener(private val speaker: TtsSpeaker) : UtteranceProgressListener() {

    override fun onDone(utteranceId: String) {
        speaker.listener.onUtteranceEnd(utteranceId)
    }

    override fun onError(utteranceId: String) {
        // This onError overload carries no error code, so 0 is passed.
        speaker.listener.onUtteranceError(utteranceId, 0)
    }

    override fun onStart(utteranceId: String) {
        speaker.listener.onUtteranceStart(utteranceId)
    }

    override fun onStop(utteranceId: String, interrupted: Boolean) {
        speaker.listener.onSpeakResult(utteranceId, interrupted)
    }
}
