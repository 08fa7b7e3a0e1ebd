/*
 * Tells the profile, topic and phrase screens of the given activity to update when run. Each
 * fragment is looked up on its own and touched only if found and added, so a missing one is
 * skipped without affecting the others. Profile and topic presenters get onSkusChanged, while the
 * phrases presenter gets refresh.
 */
package app.onboarding.ui

import app.log.AppLog
import com.syladex.dorbeno.dual.common.FullscreenActivity

class FragmentRefreshTask(private val activity: FullscreenActivity) : Runnable {
    override fun run() {
        var fragment = FullscreenActivity.findFragment(activity,ProfileTarget.PROFILE)
        if (fragment != null) {
            AppLog.debug("---> getFragment(FragmentType.PROFILE)")
            // The cast below assumes findFragment returns a ProfileFragment for this type. Refresh
            // runs only when the fragment is added.
            if (fragment.isAdded) {
                val presenter = ProfileFragment.getPresenter(fragment as ProfileFragment)
                presenter.onSkusChanged()
            }
        }
        fragment = FullscreenActivity.findFragment(activity,ProfileTarget.TOPIC)
        if (fragment != null) {
            AppLog.debug("---> getFragment(FragmentType.TOPIC)")
            if (fragment.isAdded) {
                val presenter = (fragment as TopicFragment).presenter
                presenter.onSkusChanged()
            }
        }
        // Phrases get a full refresh instead of onSkusChanged; if this cast throws, profile and
        // topic have already been updated.
        fragment = FullscreenActivity.findFragment(activity,ProfileTarget.PHRASE)
        if (fragment != null) {
            AppLog.debug("---> getFragment(FragmentType.PHRASE)")
            if (fragment.isAdded) {
                val presenter = (fragment as PhrasesFragment).presenter
                presenter.refresh()
            }
        }
    }
}
