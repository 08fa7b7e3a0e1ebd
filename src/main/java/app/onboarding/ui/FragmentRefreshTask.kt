package app.onboarding.ui

import app.log.AppLog
import com.syladex.dorbeno.dual.common.FullscreenActivity

/**
 * Refreshes the profile, topic and phrase fragments in that order. Any fragment not found in the
 * activity is skipped.
 */
class FragmentRefreshTask(private val activity: FullscreenActivity) : Runnable {
    override fun run() {
        var fragment = FullscreenActivity.getFragment(activity,FragmentType.PROFILE)
        if (fragment != null) {
            AppLog.debug("---> getFragment(FragmentType.PROFILE)")
            // The cast below assumes getFragment returns a ProfileFragment for this type. Refresh
            // runs only when D() is true.
            if (fragment.D()) {
                val presenter = (fragment as ProfileFragment)._presenter
                presenter.refresh()
            }
        }
        fragment = FullscreenActivity.getFragment(activity,FragmentType.TOPIC)
        if (fragment != null) {
            AppLog.debug("---> getFragment(FragmentType.TOPIC)")
            if (fragment.D()) {
                val presenter = (fragment as TopicFragment)._presenter
                presenter.refresh()
            }
        }
        fragment = FullscreenActivity.getFragment(activity,FragmentType.PHRASE)
        if (fragment != null) {
            AppLog.debug("---> getFragment(FragmentType.PHRASE)")
            if (fragment.D()) {
                val presenter = (fragment as PhraseFragment)._presenter
                presenter.refresh()
            }
        }
    }
}
