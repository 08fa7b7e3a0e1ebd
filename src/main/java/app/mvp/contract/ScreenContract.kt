/*
 * Presenter that also reacts to item clicks and refresh requests.
 */
package app.mvp.contract

import app.mvp.base.BasePresenter

interface ScreenContract : BasePresenter {

    fun onItemClick()
    fun onRefresh()
}
