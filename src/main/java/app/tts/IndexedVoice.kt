/*
 * Adds an index to a voice, shown after its locale name.
 */
package app.tts

import android.speech.tts.Voice

class IndexedVoice(voice: Voice, val index: Int) : TtsVoice(voice) {
    fun getLabel(): String = "$localeName $index"
}
