package app.mvp.screen

import app.language.model.LanguageModel
import app.language.presenter.MainNavigator

/**
 * Go by the return types: presentationModule yields the activity context, dataModule the
 * navigator.
 */
interface ScreenComponent {

    /**
     * Provides specific presenter components
     */
    fun presentationModule(): ActivityContext

    /**
     * Provides model navigator component
     */
    fun navigatorModule(): LanguageModel

    /**
     * Provides activity repository component
     */
    fun dataModule(): MainNavigator
}
