package app.mvp.contract

import app.grammar.GrammarItem
import app.mvp.base.BasePresenter
import app.phrases.model.Phrase
import app.phrases.model.Topic

interface WordListView : BasePresenter {

    /**
     * Returns null when no topic matches grammarItem.
     */
    fun findTopic(grammarItem: GrammarItem): Topic?

    fun findTopics(grammarItem: GrammarItem, all : Boolean = false): List<Topic>

    fun clear()

    fun showPhrase(phrase: Phrase)

    fun movePhrase(source: Phrase, target: Phrase)

    fun onTextChanged(query: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int)

    /**
     * The first part is always present; the second may be null.
     */
    fun getPhraseParts(phrase: Phrase): Pair<String, String?>

    fun selectItem(position: Int)

    fun swapPhrases(source: Phrase, target: Phrase)

    /**
     * Selection state is queried here, while selectItem sets it by position.
     */
    fun hasSelection(): Boolean

    fun isSelected(grammarItem: GrammarItem): Boolean

    fun closeSearch()

    fun deletePhrase(phrase : Phrase)

    fun undo()
    
    fun canDelete(phrase : Phrase) : Boolean
    
    fun hasPhrases(): Boolean
}
