package app.mvp.contract

import android.net.Uri
import app.language.model.LanguageModel
import app.mvp.base.ComponentProvider
import app.mvp.screen.ActivityContext

/**
 * Contract for supplying and constructing the [ScreenComponent] in the MVP stack
 */
interface WordDetailComponentProvider : ComponentProvider<WordDetailView, LanguageModel> {
    
    /**
     * Links are pushed into the provider; refresh is separate from the lifecycle hooks.
     */
    fun openUrl(url: Uri)

    fun openStoreListing(path: String)
    
    fun getActivityContext(): ActivityContext
    fun refresh()
}
