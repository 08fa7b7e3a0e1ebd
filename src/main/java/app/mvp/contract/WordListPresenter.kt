/*
 * Presenter for the phrase topic list: supplies topics, favourites and language direction, and
 * handles subtopic selection and product changes.
 */
package app.mvp.contract

import app.mvp.base.BasePresenter
import app.phrases.model.PhraseIndex
import app.phrases.model.Topic

interface WordListPresenter : BasePresenter {

    fun isFavoriteEnabled(): Boolean

    fun toggleLanguageDirection()

    fun openFavorites()

    fun onSkusChanged()

    fun selectSubtopic(index: PhraseIndex): Boolean

    fun openPhraseList(index: PhraseIndex)
    
    val topics: List<Topic>
}
