package app.mvp.contract

import app.language.model.LanguageModel
import app.mvp.base.ComponentProvider
import app.mvp.screen.ActivityContext

/**
 * Contract for supplying and constructing the [ScreenComponent] in the MVP stack
 */
interface PageComponentProvider : ComponentProvider<PageView, LanguageModel> {
    
    /**
     * Exposes the activity context alongside the component this provider builds.
     */
    fun getActivityContext() : ActivityContext
}
