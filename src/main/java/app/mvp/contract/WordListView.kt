package app.mvp.contract

import app.grammar.GrammarItem
import app.mvp.base.BasePresenter
import app.phrases.model.Phrase
import app.phrases.model.Topic

interface WordListView : BasePresenter {

    /**
     * Throws when no topic matches the selected index.
     */
    fun findTopic(language: GrammarItem): Topic

    fun getTopics(language: GrammarItem, addFavorites: Boolean): List<Topic>

    fun isReady(): Boolean

    fun refresh()

    fun showPhrase(first: Phrase, second: Phrase)

    fun showPhraseIfReady(first: Phrase, second: Phrase)

    fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)

    /**
     * The texts in the user's gender: to a man first, to a woman second.
     */
    fun getPhraseTexts(phrase: Phrase): Pair<String, String>

    fun notifyChanged(position: Int)

    fun matchesQuery(phrase: Phrase): Boolean

    /**
     * Selection state is queried here: true while the favourites topic is open.
     */
    fun isFavoriteSelected(language: GrammarItem): Boolean

    fun hasFavorites(): Boolean

    fun addFavorite(phrase: Phrase)

    fun removeFavorite(phrase: Phrase)

    fun openTopics()

    fun toggleLanguageDirection()
}
