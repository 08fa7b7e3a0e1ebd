package app.mvp.base

import app.mvp.screen.ScreenComponent

/**
 * Contract for supplying and constructing the [ScreenComponent] in the MVP stack
 */
interface ComponentProvider<TPresenter, TModel> {

    /**
     * The type parameters appear in no member; only the screen component is exposed. It is null
     * until a fragment is attached to its host.
     */
    val component: ScreenComponent?
}
