package app.mvp.contract

import app.grammar.LanguageType
import app.language.model.LanguageModel
import app.mvp.base.ComponentProvider

/**
 * Contract for supplying and constructing the [ScreenComponent] in the MVP stack
 */
interface WordListPresenterProvider : ComponentProvider<WordListPresenter, LanguageModel> {

    /**
     * Unlike WordListComponentProvider, this exposes no list or empty switch.
     */
    fun setLanguage(language: LanguageType)

    fun refresh()
}
