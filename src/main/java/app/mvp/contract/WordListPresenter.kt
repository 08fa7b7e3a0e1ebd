package app.mvp.contract

import app.mvp.base.BasePresenter
import app.phrases.model.PhraseIndex
import app.phrases.model.Topic

interface WordListPresenter : BasePresenter {

    fun clear()

    /**
     * Queries and selection are keyed by PhraseIndex, not by Phrase.
     */
    fun isShown(pair: PhraseIndex): Boolean

    fun select(pair: PhraseIndex)

    fun hasSelection(): Boolean

    fun reset()

    fun load()
    
    fun topics() : List<Topic>
}
