package app.mvp.contract

import app.language.model.LanguageModel
import app.mvp.base.ComponentProvider
import app.mvp.screen.ActivityContext
import app.onboarding.ui.ProfileTarget

/**
 * Contract for supplying and constructing the [ScreenComponent] in the MVP stack
 */
interface ListComponentProvider : ComponentProvider<PageViewContract, LanguageModel> {

    /**
     * Declared again here because this interface does not extend PageComponentProvider.
     */
    fun getActivityContext() : ActivityContext
    
    fun showFragment(type: ProfileTarget)
}
