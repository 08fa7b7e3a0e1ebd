package app.mvp.base

/**
 * Contract for common presenter fields and methods
 */
interface BasePresenter : Presenter
