/*
 * Presenter type adding nothing beyond the base lifecycle callbacks.
 */
package app.mvp.contract

import app.mvp.base.Presenter

interface PageViewContract : Presenter {

}
