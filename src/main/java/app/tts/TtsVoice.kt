/*
 * Wraps a platform Voice, caching its name and its locale's display name at construction.
 */
package app.tts

import android.speech.tts.Voice

open class TtsVoice constructor(val voice: Voice) {

    val localeName: String
    val voiceName: String

    init {
        val locale = voice.locale
        localeName = locale.displayName
        voiceName = voice.name
    }
}
