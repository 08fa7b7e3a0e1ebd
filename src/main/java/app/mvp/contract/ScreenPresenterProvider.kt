package app.mvp.contract

import app.language.model.LanguageModel
import app.mvp.base.ComponentProvider

/**
 * Contract for supplying and constructing the [ScreenComponent] in the MVP stack
 */
interface ScreenPresenterProvider : ComponentProvider<ScreenContract, LanguageModel>
