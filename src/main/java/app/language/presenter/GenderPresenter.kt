/*
 * Records the onboarding gender choice in TtsPreferences and then moves to the native-language
 * step. onRefresh saves WOMAN and onItemClick saves MAN. The navigator is fetched only in onPause,
 * so until the first pause it is null and the ?. call skips navigation while the choice is still
 * saved.
 */
package app.language.presenter

import app.mvp.contract.ScreenContract
import app.mvp.contract.ScreenPresenterProvider
import app.mvp.screen.Gender
import app.onboarding.ui.ProfileTarget
import app.dorbeno.search.language.TtsPreferences

class GenderPresenter(private val view: ScreenPresenterProvider) : ScreenContract {

    private var navigator: MainNavigator? = null

    override fun onCreate() {

    }

    override fun onResume() {
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onPause() {
        // The !! throws if the view has no component.
        this.navigator = view.component!!.mainNavigator
    }

    override fun onDestroy() {
    }

    override fun onRefresh() {

        // Datastore save woman
        val p = TtsPreferences.getInstance()
        p.putInt(TtsPreferences.PrefKey.GENDER, Gender.WOMAN.value)

        navigator?.openFragment(ProfileTarget.ASK_NATIVE_LANGUAGE)
    }

    override fun onItemClick() {

        // Datastore save man
        val p = TtsPreferences.getInstance()
        p.putInt(TtsPreferences.PrefKey.GENDER, Gender.MAN.value)

        navigator?.openFragment(ProfileTarget.ASK_NATIVE_LANGUAGE)
    }

}
