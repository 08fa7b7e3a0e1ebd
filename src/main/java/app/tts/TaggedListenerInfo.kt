/*
 * Pairs a listener with a tag, which is "NONE" when none is given.
 */
package app.tts

data class TaggedListenerInfo<T>(val listener: T, val tag: String = "NONE")
