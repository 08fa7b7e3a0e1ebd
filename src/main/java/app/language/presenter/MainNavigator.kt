package app.language.presenter

import app.onboarding.ui.ProfileTarget

/**
 * Screen navigation contract driven by ProfileTarget values.
 */
interface MainNavigator {
    fun back()
    fun openScreen(target: ProfileTarget)
    fun finish()
    fun replaceScreen(target: ProfileTarget)
}
