/*
 * Checks the phrase list of an opened subtopic: expanding a row into its addressee forms, speaking
 * through the speaker icon, starring a favourite and deleting it from the favourites topic,
 * searching, and the premium lock. expand clicks a row and then idles, so the expansion and any
 * speech it triggers finish before the assertions. Tests that check speech register an engine and
 * answer the speech check before opening a subtopic.
 */
package app

import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.view.MotionEvent
import android.view.View
import app.dorbeno.search.language.TtsPreferences.PrefKey
import app.onboarding.ui.R
import app.onboarding.ui.TopicFragment
import app.phrases.db.FavoriteRepository
import app.phrases.model.PhraseIndex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PhrasesTest : AppTest() {

    private fun rows(activity: com.syladex.dorbeno.dual.common.FullscreenActivity) = activity.view<ExpandableListView>(R.id.listview_phrases)

    /**
     * getChildAt counts only the attached views, so the adapter position is shifted by
     * firstVisiblePosition; without this, a scrolled list would return the wrong row.
     */
    private fun row(list: ExpandableListView, position: Int) = list.getChildAt(position - list.firstVisiblePosition)

    private fun expand(list: ExpandableListView, position: Int) {
        list.performItemClick(row(list, position), position, position.toLong())
        idle()
    }

    @Test
    fun expandingARowShowsBothAddresseeFormsAndSpeaksThem() {
        // With English native, the rows show English phrases and the expanded forms and speech are
        // Russian.
        englishNative()
        registerEngine()
        val activity = onboarded()
        answerTtsCheck(activity)
        openSubtopic(activity, 0, 1)
        val list = rows(activity)
        assertEquals(listOf("Goodbye!", "Are you ready?"), texts(list))
        expand(list, 1)
        // The expanded row adds two child rows, the form for a male and for a female addressee,
        // each tagged by its emoji after two spaces.
        assertEquals(listOf("Goodbye!", "Are you ready?", "Ты готов?  (\ud83d\udc68)", "Ты готова?  (\ud83d\udc69)"), texts(list))
        // Expanding speaks both forms in a single utterance, joined by one space and without the
        // emoji tags.
        assertEquals(listOf("Ты готов? Ты готова?"), spoken())
    }

    @Test
    fun speakerIconSpeaksTheTranslationWithoutItsNote() {
        // Turning off pronounce-after-opening means expanding stays silent, so the only speech
        // comes from the speaker tap.
        prefs.putBoolean(PrefKey.AUTOMATIC_PRONUNCIATION_AFTER_PHRASE_OPENING, false)
        registerEngine()
        val activity = onboarded()
        answerTtsCheck(activity)
        openSubtopic(activity, 0, 0)
        val list = rows(activity)
        expand(list, 2)
        assertEquals(emptyList<String>(), spoken())
        tap(row(list, 2).findViewById(R.id.imageview_speaker))
        assertEquals(listOf("Nice to meet you"), spoken())
    }

    @Test
    fun starKeepsAFavouriteThatTheFavouritesTopicListsAndDeletes() {
        val activity = onboarded()
        openSubtopic(activity, 0, 1)
        expand(rows(activity), 0)
        tap(row(rows(activity), 0).findViewById(R.id.imageview_favorite))
        // A new repository loaded from the same database shows that the star was written to
        // storage. Row 0 of subtopic (0, 1) is stored as PhraseIndex(1, 2, 1).
        val saved = FavoriteRepository().apply { database = model(activity)._dbUser.database; load() }
        assertEquals(listOf(PhraseIndex(1, 2, 1)), saved.indexes)

        tap(activity.view(R.id.imageview_back))
        val topics = activity.view<ExpandableListView>(R.id.listview_topics)
        assertEquals("Favourites", texts(topics).first())
        topics.performItemClick(topics.getChildAt(0), 0, 0)
        idle()
        assertEquals(listOf("До свидания!"), texts(rows(activity)))
        expand(rows(activity), 0)
        // Inside the favourites topic each expanded row shows a delete button.
        val delete = row(rows(activity), 0).findViewById<ImageView>(R.id.imageview_delete_phrase)
        assertEquals(View.VISIBLE, delete.visibility)
        // Deleting the only favourite leaves the topic empty, so the screen returns to topics and
        // the favourites group is gone.
        tap(delete)
        assertTrue(activity.screen() is TopicFragment)
        assertEquals(listOf("Приветствия", "Путешествия"), texts(activity.view(R.id.listview_topics)))
    }

    @Test
    fun searchListsTheCurrentLanguagesPhrasesHoldingTheText() {
        val activity = onboarded()
        activity.view<EditText>(R.id.edittext_word_search).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        idle()
        // An empty query lists no phrases.
        assertEquals(emptyList<String>(), texts(rows(activity)))
        // Upper case still matches "Ты готов?", so matching ignores case.
        activity.view<EditText>(R.id.edittext_word_search).setText("ГОТОВ")
        idle()
        assertEquals(listOf("Ты готов?"), texts(rows(activity)))
        // The same word with a combining stress mark after a vowel still matches, so the mark is
        // ignored when comparing.
        activity.view<EditText>(R.id.edittext_word_search).setText("гото\u0301в")
        idle()
        assertEquals(listOf("Ты готов?"), texts(rows(activity)))
    }

    @Test
    fun lockedPhrasesOpenThePremiumDialogForAUserWithoutPremium() {
        val activity = onboarded()
        // Removing INITIAL_VERSION takes premium away; the same step opens the premium tests.
        prefs.prefs.edit().remove(PrefKey.INITIAL_VERSION.name).commit()
        openSubtopic(activity, 0, 0)
        val list = rows(activity)
        // A non-premium list starts with a header row, which is why the phrase rows below are
        // found at positions 1 and 3.
        assertEquals(activity.getString(R.string.premium_header), texts(list).first())
        val lock = row(list, 3).findViewById<ImageView>(R.id.imageview_arrow)
        assertEquals(R.drawable.ic_lock, shadowOf(lock.drawable).createdFromResId)
        assertEquals(R.drawable.ic_arrow_down, shadowOf(row(list, 1).findViewById<ImageView>(R.id.imageview_arrow).drawable).createdFromResId)
        tap(lock)
        assertEquals("Invest", ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btInvest).text.toString())
        // The dialog is dismissed so that the back tap reaches the activity.
        ShadowDialog.getLatestDialog().dismiss()
        tap(activity.view(R.id.imageview_back))
        assertTrue(activity.screen() is TopicFragment)
    }
}
