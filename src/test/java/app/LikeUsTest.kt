/*
 * Runs the rate-us flow inside the real activity under Robolectric. Each spoken phrase lowers a
 * stored counter. When the counter reaches zero, either the first dialog or the second-try dialog
 * opens, and its answer rewrites the stored counter, flags and last date and starts the store or
 * mail intent. The tests seed prefs before speakAPhrase starts the activity, so the first phrase
 * already sees those values. The last two tests call LikeUsHelper and the two result handlers
 * directly, without going through the UI.
 */
package app

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.widget.ExpandableListView
import app.dorbeno.search.language.TtsPreferences.PrefKey
import app.dorbeno.search.util.DialogResultHandler
import app.dorbeno.search.util.FeedbackResultHandler
import app.dorbeno.search.util.LikeUsHelper
import app.dorbeno.search.util.LikeUsResult
import app.popup.LikeUsSecondTryDialog.DialogAction
import app.onboarding.ui.R
import com.syladex.dorbeno.dual.common.FullscreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LikeUsTest : AppTest() {

    /** Speaks the first phrase of the first subtopic by opening it. */
    private fun speakAPhrase(): FullscreenActivity {
        // The engine is registered and the speech check answered before the subtopic opens, so
        // opening a phrase can be heard through spoken().
        registerEngine()
        val activity = onboarded()
        answerTtsCheck(activity)
        openSubtopic(activity, 0, 0)
        val list = activity.view<ExpandableListView>(R.id.listview_phrases)
        // Clicking row 0 opens the first phrase, and opening alone speaks it
        // (pronounce-after-opening is left at its default), which is what decrements the counter.
        list.performItemClick(list.getChildAt(0), 0, 0)
        idle()
        assertEquals(listOf("Hello!"), spoken())
        return activity
    }

    /**
     * getLatestDialog still returns a dialog after it has been dismissed, so the isShowing filter
     * is what turns a dismissed dialog into null.
     */
    private fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    @Test
    fun lastCountedPhraseOpensTheLikeUsDialogWhoseRateChoiceIsStored() {
        // A counter of 1 means the single phrase spoken by speakAPhrase brings it to zero and
        // opens the dialog.
        prefs.putInt(PrefKey.LIKE_US_COUNTER, 1)
        val activity = speakAPhrase()
        val dialog = shownDialog()!!
        tap(dialog.findViewById(R.id.imageview_stars))
        assertFalse(dialog.isShowing)
        assertFalse(prefs.getBoolean(PrefKey.LIKE_US_WANT_TO_SHOW, true))
        assertTrue(prefs.getBoolean(PrefKey.LIKE_US_WANT_TO_SHOW_SECOND_TRY, false))
        // After choosing to rate, the counter is reset to 6 and the second-try flag is set, so the
        // dialog can come back later as the second try.
        assertEquals(6, prefs.getValue(PrefKey.LIKE_US_COUNTER, 0))
        assertEquals(Uri.parse("market://details?id=com.syladex.dorbeno.dual.common"), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun secondTryDialogShowsItsTextsAndStoresFeedback() {
        // With the first dialog already turned off, the counter reaching zero opens the second-try
        // dialog, whose six texts are listed below.
        prefs.putBoolean(PrefKey.LIKE_US_WANT_TO_SHOW, false)
        prefs.putInt(PrefKey.LIKE_US_COUNTER, 1)
        val activity = speakAPhrase()
        val dialog = shownDialog()!!
        assertEquals(listOf("Do you like the app?", "A rating helps us make more phrasebooks.", "Rate us", "Write to us", "I have already rated", "Later"),
            texts(dialog.window!!.decorView))
        tap(dialog.findViewById(R.id.textview_feedback))
        // The feedback choice sets the counter to 3 and opens the mail chooser for a result rather
        // than as a plain start.
        assertEquals(3, prefs.getValue(PrefKey.LIKE_US_COUNTER, 0))
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    private fun speakAgain(activity: FullscreenActivity) {
        val list = activity.view<ExpandableListView>(R.id.listview_phrases)
        tap(list.getChildAt(0).findViewById(R.id.imageview_speaker))
    }

    @Test
    fun dialogWaitsTwoDaysOnceItWasShown() {
        prefs.putInt(PrefKey.LIKE_US_COUNTER, 1)
        // Marked as shown once, with the last showing 47 hours ago: inside the two-day wait, so no
        // dialog opens but the counter still drops from 1 to 0.
        prefs.putInt(PrefKey.LIKE_US_HAS_BEEN_SHOWED, 1)
        prefs.putLong(PrefKey.LIKE_US_LAST_DATE, System.currentTimeMillis() - TimeUnit.HOURS.toMillis(47))
        val activity = speakAPhrase()
        assertNull(shownDialog())
        assertEquals(0, prefs.getValue(PrefKey.LIKE_US_COUNTER, 5))
        // Moving the last date back to 49 hours puts it past the wait, so speaking again with the
        // counter already at 0 shows the dialog.
        prefs.putLong(PrefKey.LIKE_US_LAST_DATE, System.currentTimeMillis() - TimeUnit.HOURS.toMillis(49))
        speakAgain(activity)
        assertTrue(shownDialog()!!.findViewById<android.view.View>(R.id.imageview_later) != null)
    }

    @Test
    fun counterStopsAtZero() {
        prefs.putInt(PrefKey.LIKE_US_COUNTER, 0)
        // Decrementing from 0 stays at 0 and stores that 0 rather than going negative.
        assertEquals(0, LikeUsHelper.decrementCounter())
        assertEquals(0, prefs.getValue(PrefKey.LIKE_US_COUNTER, 5))
        // With the key removed, decrementCounter returns 4.
        prefs.prefs.edit().remove(PrefKey.LIKE_US_COUNTER.name).commit()
        assertEquals(4, LikeUsHelper.decrementCounter())
    }

    @Test
    fun eachAnswerIsStoredWithItsDate() {
        val activity = onboarded()
        val host = activity.getActivityContext()
        // Both handlers are built directly on the shared prefs and the activity's context, without
        // any dialog.
        val first = DialogResultHandler(prefs, host)
        val second = FeedbackResultHandler(prefs, host)
        prefs.putInt(PrefKey.LIKE_US_COUNTER, 0)
        // "Later" from the first dialog sets the counter to 3 and stores the date of the answer.
        first.onResult(LikeUsResult.SHOW_LATE)
        assertEquals(3, prefs.getValue(PrefKey.LIKE_US_COUNTER, 0))
        assertTrue(prefs.contains(PrefKey.LIKE_US_LAST_DATE))
        prefs.putInt(PrefKey.LIKE_US_COUNTER, 0)
        first.onResult(LikeUsResult.FEEDBACK)
        assertEquals(3, prefs.getValue(PrefKey.LIKE_US_COUNTER, 0))

        prefs.putInt(PrefKey.LIKE_US_COUNTER, 0)
        // "Later" from the second try also sets 3 and leaves the second-try flag true or unset.
        second.onSelected(DialogAction.SHOW_LATE)
        assertEquals(3, prefs.getValue(PrefKey.LIKE_US_COUNTER, 0))
        assertTrue(prefs.getBoolean(PrefKey.LIKE_US_WANT_TO_SHOW_SECOND_TRY, true))
        prefs.putInt(PrefKey.LIKE_US_COUNTER, 0)
        // "Already rated" sets the counter to 0 and clears the second-try flag, so neither dialog
        // comes back.
        second.onSelected(DialogAction.ALREADY_RATED)
        assertEquals(0, prefs.getValue(PrefKey.LIKE_US_COUNTER, 5))
        assertFalse(prefs.getBoolean(PrefKey.LIKE_US_WANT_TO_SHOW_SECOND_TRY, true))
        prefs.putBoolean(PrefKey.LIKE_US_WANT_TO_SHOW_SECOND_TRY, true)
        // Rating from the second try clears the flag and starts the store page.
        second.onSelected(DialogAction.RATE)
        assertFalse(prefs.getBoolean(PrefKey.LIKE_US_WANT_TO_SHOW_SECOND_TRY, true))
        assertEquals(Uri.parse("market://details?id=com.syladex.dorbeno.dual.common"), shadowOf(activity).nextStartedActivity.data)
    }
}
