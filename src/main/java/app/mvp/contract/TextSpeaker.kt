/*
 * Speaks a text aloud in the given grammar item's language.
 */
package app.mvp.contract

import app.grammar.GrammarItem

interface TextSpeaker {

    fun speak(text: String, language: GrammarItem)
}
