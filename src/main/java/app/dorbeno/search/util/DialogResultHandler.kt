/*
 * Turns the like-us dialog's choice into stored preferences and a follow-up action: rating also
 * opens the store listing, and feedback also starts the feedback email. Every choice records the
 * current time as the last date.
 */
package app.dorbeno.search.util

import app.log.AndroidUtils
import app.mvp.screen.ActivityContext
import app.dorbeno.search.language.TtsPreferences
import app.dorbeno.search.language.TtsPreferences.PrefKey

class DialogResultHandler internal constructor(private val prefs: TtsPreferences, private val activityHost: ActivityContext) : ResultListener {

    override fun onResult(result: LikeUsResult) {
        when (result) {
            // Rating clears the show flag and sets the second-try flag, so only this case enables
            // the second-try dialog.
            LikeUsResult.RATE -> {
                prefs.putBoolean(PrefKey.LIKE_US_WANT_TO_SHOW, false)
                prefs.putBoolean(PrefKey.LIKE_US_WANT_TO_SHOW_SECOND_TRY, true)
                // LikeUsHelper.decrementCounter later counts this value down one step per call and
                // stops at zero; rating sets 6, the other choices set 3.
                prefs.putInt(PrefKey.LIKE_US_COUNTER, 6)
                prefs.putLong(PrefKey.LIKE_US_LAST_DATE, AndroidUtils.getCurrentDate().time)
                AppStore.openStoreListing(activityHost.activity)
            }
            LikeUsResult.FEEDBACK -> {
                prefs.putInt(PrefKey.LIKE_US_COUNTER, 3)
                prefs.putLong(PrefKey.LIKE_US_LAST_DATE, AndroidUtils.getCurrentDate().time)
                LikeUsHelper.sendFeedback(activityHost)
            }
            LikeUsResult.SHOW_LATE -> {
                prefs.putInt(PrefKey.LIKE_US_COUNTER, 3)
                prefs.putLong(PrefKey.LIKE_US_LAST_DATE, AndroidUtils.getCurrentDate().time)
            }
        }
    }
}
