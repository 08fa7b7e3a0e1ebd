/*
 * Takes a fresh install through onboarding and the topics screen. Tapping a gender picture stores
 * the gender and moves to the native-language question. Choosing the other language stores swapped
 * native and target ids and opens topics, and a later launch starts there directly. The topics
 * tests check the list rows and pictures, the flag that flips the language direction, the
 * favourites group placed first, and the search field opening the phrase screen. model(activity)
 * gives the shared model, whose selectedIndex records what was opened.
 */
package app

import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import app.dorbeno.search.language.TtsPreferences.PrefKey
import app.grammar.LanguageType
import app.mvp.screen.Gender
import app.onboarding.ui.AskNativeLanguageFragment
import app.onboarding.ui.R
import app.onboarding.ui.TopicFragment
import android.view.MotionEvent
import android.widget.EditText
import app.onboarding.ui.PhrasesFragment
import app.phrases.db.FavoriteRepository
import app.phrases.model.PhraseIndex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingTest : AppTest() {

    @Test
    fun womanPictureSavesWomanAndAsksTheLanguage() {
        val activity = start()
        tap(activity.view(R.id.imageview_woman))
        assertEquals(Gender.WOMAN.value, prefs.getInt(PrefKey.GENDER))
        assertTrue(activity.screen() is AskNativeLanguageFragment)
        // The question lists both languages by their own names.
        assertEquals(listOf("Русский", "English"), texts(activity.screen()!!.requireView()))
    }

    @Test
    fun choosingTheTargetLanguageSwapsThemAndOpensTopics() {
        val activity = start()
        tap(activity.view(R.id.imageview_man))
        assertEquals(Gender.MAN.value, prefs.getInt(PrefKey.GENDER))
        // English is the second language shown, so choosing it makes English native and Russian
        // the target.
        tap(activity.view<TextView>(R.id.textview_second_language))
        assertEquals(LanguageType.ENG.id, prefs.getInt(PrefKey.NATIVE_LANGUAGE_ID))
        assertEquals(LanguageType.RUS.id, prefs.getInt(PrefKey.TARGET_LANGUAGE_ID))
        assertTrue(activity.screen() is TopicFragment)
        // Destroying the activity and starting a new one proves the finished onboarding is read
        // back from prefs and not kept in memory.
        controller.pause().stop().destroy()
        assertTrue(start().screen() is TopicFragment)
    }

    @Test
    fun topicsScreenShowsTopicsWithPicturesAndOpensASubtopic() {
        val activity = onboarded()
        val list = activity.view<ExpandableListView>(R.id.listview_topics)
        assertEquals(listOf("Приветствия", "Путешествия"), texts(list))
        assertEquals("9", activity.view<TextView>(R.id.textview_word_search_hint).text.toString())
        assertTrue(list.getChildAt(0).findViewById<ImageView>(R.id.imageview_picture).drawable != null)
        // Expanding group 1 inserts its two subtopics right after it, so list row 3 is that
        // group's second child, "Гостиница".
        list.expandGroup(1)
        idle()
        assertEquals(listOf("Приветствия", "Путешествия", "Аэропорт", "Гостиница"), texts(list))
        list.performItemClick(list.getChildAt(3), 3, 0)
        idle()
        assertTrue(activity.screen() is PhrasesFragment)
        // Row 3, meaning group 1 and child 1 counted from zero, is recorded as PhraseIndex(2, 2,
        // 0): the index counts topics and subtopics from one, and 0 in the phrase part marks a
        // subtopic.
        assertEquals(PhraseIndex(2, 2, 0), model(activity).selectedIndex)
    }

    @Test
    fun flagButtonShowsTheOtherLanguagesTopics() {
        val activity = onboarded()
        tap(activity.view(R.id.imageview_language_flag))
        assertTrue(prefs.getBoolean(PrefKey.LANGUAGE_DIRECTION)!!)
        assertEquals(listOf("Greetings", "Travel"), texts(activity.view(R.id.listview_topics)))
    }

    @Test
    fun favouritesTopicComesFirstWhenFavouritesExist() {
        val activity = onboarded()
        val model = model(activity)
        (model._dbUser.favorite as FavoriteRepository).indexes.add(PhraseIndex(1, 2, 1))
        tap(activity.view(R.id.imageview_tabbar_profile))
        tap(activity.view(R.id.imageview_tabbar_phrases))
        val list = activity.view<ExpandableListView>(R.id.listview_topics)
        assertEquals(listOf("Favourites", "Приветствия", "Путешествия"), texts(list))
        list.performItemClick(list.getChildAt(0), 0, 0)
        idle()
        assertTrue(activity.screen() is PhrasesFragment)
        // Opening the favourites group records topic -1 with subtopic 1.
        assertEquals(PhraseIndex(-1, 1, 0), model.selectedIndex)
    }

    @Test
    fun searchFieldOpensThePhraseScreenWithNoSubtopic() {
        val activity = onboarded()
        val search = activity.view<EditText>(R.id.edittext_word_search)
        // A touch-down event, not a click, is what opens the phrase screen from the search field.
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        idle()
        assertTrue(activity.screen() is PhrasesFragment)
        assertEquals(PhraseIndex.IndexKind.NONE, model(activity).selectedIndex.kind)
        // Nothing is listed past the first row while the search is still empty.
        assertEquals(emptyList<String>(), texts(activity.view(R.id.listview_phrases)).drop(1))
    }
}
