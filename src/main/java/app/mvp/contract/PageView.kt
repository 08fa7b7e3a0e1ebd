/*
 * Presenter contract that can be told which page to display.
 */
package app.mvp.contract

import app.mvp.base.BasePresenter

interface PageView : BasePresenter {
    
    fun showPage(page : Int)
}
