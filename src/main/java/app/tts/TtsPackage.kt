/*
 * Mutable pair of an engine package name and its display name.
 */
package app.tts

data class TtsPackage(var ttsPackage: CharSequence, var ttsName: CharSequence)
