/*
 * Declares the navigation callbacks that a main screen implements for profile targets, investing
 * and purchases.
 */
package app.language.presenter

import app.onboarding.ui.ProfileTarget

interface MainNavigator {
    fun checkTarget(type: ProfileTarget)
    fun openFragment(type: ProfileTarget)
    fun showInvestDialog()
    fun onPurchaseClick()
}
