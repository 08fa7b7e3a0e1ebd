/*
 * Receives a chosen language and sample text, either possibly null.
 */
package app.tts

import app.grammar.GrammarItem

interface SpeakerCallback {
    fun onSpeakerResult(language: GrammarItem?, sampleText: String?)
}
