package app.mvp.contract

import app.grammar.LanguageType
import app.language.model.LanguageModel
import app.mvp.base.ComponentProvider

/**
 * Contract for supplying and constructing the [ScreenComponent] in the MVP stack
 */
interface WordListComponentProvider : ComponentProvider<WordListView, LanguageModel> {

    /**
     * Language and list, empty and refresh controls live on the provider, not the view.
     */
    fun setLanguageType(language: LanguageType)
    fun showList()
    fun showEmpty()

    fun refresh()
}
