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
     * Image and text are pushed into the provider; release is separate from the lifecycle hooks.
     */
    fun setImage(uri: Uri)

    fun setText(text: String)
    
    fun getActivityContext(): ActivityContext
    fun release()
}
