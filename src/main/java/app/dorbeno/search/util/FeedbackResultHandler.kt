/*
 * Stores the outcome of the second-try like-us dialog in preferences. For rate it then opens the
 * store listing, and for feedback it starts the feedback email. Every choice records the current
 * time as the last date; only rate and already-rated clear the second-try flag, and only feedback
 * and later reset the counter.
 */
package app.dorbeno.search.util

import app.mvp.screen.ActivityContext
import app.dorbeno.search.language.TtsPreferences
import app.dorbeno.search.language.TtsPreferences.PrefKey
import app.popup.LikeUsSecondTryDialog
import app.popup.LikeUsSecondTryDialog.DialogAction
import app.log.AndroidUtils

@Suppress("DEPRECATION")
class FeedbackResultHandler internal constructor(private val prefs: TtsPreferences, private val activityHost: ActivityContext) : LikeUsSecondTryDialog.ResultListener {

    /**
     * As an expression body over the enum, this when must cover every DialogAction, so a new
     * constant fails to compile until it is handled here.
     */
    override fun onSelected(result: DialogAction) = when (result) {
        DialogAction.RATE -> {
            //remember block dialog
            prefs.putBoolean(PrefKey.LIKE_US_WANT_TO_SHOW_SECOND_TRY, false)
            //remember time, that dialog was shown
            prefs.putLong(PrefKey.LIKE_US_LAST_DATE, AndroidUtils.getCurrentDate().time)
            AppStore.openStoreListing(activityHost.activity)
        }
        DialogAction.FEEDBACK -> {
            //reset counter to 3
            prefs.putInt(PrefKey.LIKE_US_COUNTER, 3)
            //remember time, that dialog was shown
            prefs.putLong(PrefKey.LIKE_US_LAST_DATE, AndroidUtils.getCurrentDate().time)
            LikeUsHelper.sendFeedback(activityHost)
        }
        DialogAction.SHOW_LATE -> {
            //reset counter to 3
            prefs.putInt(PrefKey.LIKE_US_COUNTER, 3)
            //remember time, that dialog was shown
            prefs.putLong(PrefKey.LIKE_US_LAST_DATE, AndroidUtils.getCurrentDate().time)
        }
        // Stores the same state as RATE but does not open the store, and leaves the counter as it
        // was.
        DialogAction.ALREADY_RATED -> {
            prefs.putBoolean(PrefKey.LIKE_US_WANT_TO_SHOW_SECOND_TRY, false)
            prefs.putLong(PrefKey.LIKE_US_LAST_DATE, AndroidUtils.getCurrentDate().time)
        }
    }
}
