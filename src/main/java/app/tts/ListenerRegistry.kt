/*
 * Holds tagged listeners in a set, so equal listener-and-tag pairs are stored once.
 */
package app.tts

open class ListenerRegistry<T> {
    val listeners = mutableSetOf<TaggedListenerInfo<T>>()
}
