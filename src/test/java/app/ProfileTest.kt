/*
 * Covers the profile list that opens from the profile tab in the topics list view: each row's name
 * and shown value, and the popup each row opens. rows reads the adapter's ProfileAdapter.Info
 * items instead of views, so values are checked without layout. openRow and choose click by
 * position and idle, and popupItems renders every popup item and brackets the marked one. The
 * tests check that a choice is stored in prefs, shown back in its row, and applied to the header
 * language or the speech engine and voice. The last test covers the rate, write and privacy links,
 * and the toast shown when no store app resolves.
 */
package app

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import app.dorbeno.search.language.TtsPreferences.PrefKey
import app.grammar.LanguageType
import app.mvp.screen.Gender
import app.onboarding.ui.R
import app.onboarding.ui.TopicFragment
import app.phrase.ui.list.ProfileAdapter
import com.syladex.dorbeno.dual.common.FullscreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ProfileTest : AppTest() {

    private fun profile(activity: FullscreenActivity): ListView {
        tap(activity.view(R.id.imageview_tabbar_profile))
        return activity.view(R.id.listview_topics)
    }

    /**
     * Items come from the adapter count rather than the child views, so rows that are off screen
     * are included.
     */
    private fun rows(list: ListView) = (0 until list.adapter.count).map { list.adapter.getItem(it) as ProfileAdapter.Info }

    private fun openRow(list: ListView, position: Int) {
        // No row view is passed; the click is routed by position only.
        list.performItemClick(null, position, position.toLong())
        idle()
    }

    /** The shown popup's items, the marked one in brackets. */
    private fun popupItems(): List<String> {
        val items = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.listview_items)
        return (0 until items.adapter.count).map {
            // getView is called with no view to reuse, so each item is built fresh and its mark
            // reflects the current choice.
            val row = items.adapter.getView(it, null, items)
            val text = row.findViewById<TextView>(R.id.textview_string).text.toString()
            if (row.findViewById<ImageView>(R.id.imageview_marked).visibility == android.view.View.VISIBLE) "[$text]" else text
        }
    }

    private fun choose(position: Int) {
        val items = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.listview_items)
        items.performItemClick(null, position, position.toLong())
        idle()
    }

    @Test
    fun rowsFollowProfileItemOrderWithTheirValues() {
        val activity = onboarded()
        val list = profile(activity)
        assertEquals(listOf("Your gender", "Speech engine", "Voice", "Your native language", "Pronounce after opening a phrase",
            "Rate us", "Write us", "Privacy policy", "Version"), rows(list).map { it.name })
        // Rows with no value give null. The voice value is empty here because no engine is
        // registered in this test.
        assertEquals(listOf("Man", null, "", "Русский", "On", null, null, null, "v. 1.8.1"), rows(list).map { it.selectableName })
        // The header text and flag show English while the native-language row shows Русский; after
        // the swap below, the header changes to Русский.
        assertEquals("English", activity.view<TextView>(R.id.textview_native_language).text.toString())
        assertEquals(R.drawable.ic_flag_english, shadowOf(activity.view<ImageView>(R.id.imageview_language_flag).drawable).createdFromResId)
        tap(activity.view(R.id.imageview_back))
        assertTrue(activity.screen() is TopicFragment)
    }

    @Test
    fun genderDialogMarksTheGenderAndChangesIt() {
        val list = profile(onboarded())
        openRow(list, 0)
        // The stored gender, Man, is the marked item.
        assertEquals(listOf("[Man]", "Woman"), popupItems())
        choose(1)
        assertEquals(Gender.WOMAN.value, prefs.getInt(PrefKey.GENDER))
        assertEquals("Woman", rows(list)[0].selectableName)
    }

    @Test
    fun engineDialogListsTheInstalledEnginesAndSavesTheChoice() {
        registerEngine()
        // A second engine is added next to the registered one, so the popup lists both with the
        // current one marked.
        addEngine("org.example.second", "Second speech")
        val list = profile(onboarded())
        assertEquals("Example speech", rows(list)[1].selectableName)
        openRow(list, 1)
        assertEquals(listOf("[Example speech]", "Second speech"), popupItems())
        choose(1)
        assertEquals("org.example.second", prefs.getTtsPackage())
        assertEquals("Second speech", rows(list)[1].selectableName)
    }

    @Test
    fun voiceDialogNumbersTheVoicesPlaysASampleAndSavesTheChoice() {
        registerEngine()
        // A second UK voice is added. The voice row and the popup number voices of the same
        // locale, and item 2 is the marked current voice.
        ShadowTextToSpeech.addVoice(Voice("en-uk-second", Locale.UK, Voice.QUALITY_HIGH, Voice.LATENCY_NORMAL, false, emptySet()))
        val activity = onboarded()
        answerTtsCheck(activity)
        val list = profile(activity)
        assertEquals("English (United Kingdom) 2", rows(list)[2].selectableName)
        openRow(list, 2)
        assertEquals(listOf("English (United Kingdom) 1", "[English (United Kingdom) 2]"), popupItems())

        val items = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.listview_items)
        // The item's speaker asks the engine for sample text through an activity started for a
        // result; the test answers it with a "sampleText" extra.
        items.adapter.getView(0, null, items).findViewById<ImageView>(R.id.imageview_say).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(TextToSpeech.Engine.ACTION_GET_SAMPLE_TEXT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, TextToSpeech.LANG_AVAILABLE, Intent().putExtra("sampleText", "A sample"))
        idle()
        assertEquals("A sample", spoken().last())
        assertEquals("en-uk-second", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).currentVoice.name)

        // Choosing an item sets the engine's voice and stores its name in the default-voices map
        // under English's language id.
        choose(0)
        assertEquals("en-uk-second", ShadowTextToSpeech.getLastTextToSpeechInstance().voice.name)
        assertEquals(mapOf(LanguageType.ENG.id to "en-uk-second"), prefs.loadDefaultVoices())
    }

    @Test
    fun nativeLanguageDialogSwapsTheLanguages() {
        registerEngine()
        val activity = onboarded()
        answerTtsCheck(activity)
        val list = profile(activity)
        openRow(list, 3)
        val names = popupItems()
        // The popup's order is not fixed, so it is compared as a set and items are found with
        // indexOf.
        assertEquals(setOf("[Русский]", "English"), names.toSet())
        choose(names.indexOf("English"))
        assertEquals(LanguageType.ENG.id, prefs.getInt(PrefKey.NATIVE_LANGUAGE_ID))
        assertEquals(LanguageType.RUS.id, prefs.getInt(PrefKey.TARGET_LANGUAGE_ID))
        assertEquals("English", rows(list)[3].selectableName)
        assertEquals("Русский", activity.view<TextView>(R.id.textview_native_language).text.toString())
        // After the swap the engine speaks the new target language, Russian.
        assertEquals(Locale("ru", "RU"), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).currentVoice.locale)

        openRow(list, 3)
        // Choosing Русский again swaps the languages back and restores the row and the header.
        choose(popupItems().indexOf("Русский"))
        assertEquals(LanguageType.RUS.id, prefs.getInt(PrefKey.NATIVE_LANGUAGE_ID))
        assertEquals("Русский", rows(list)[3].selectableName)
        assertEquals("English", activity.view<TextView>(R.id.textview_native_language).text.toString())
    }

    @Test
    fun pronounceDialogTogglesTheSetting() {
        val list = profile(onboarded())
        openRow(list, 4)
        assertEquals(listOf("[On]", "Off"), popupItems())
        choose(1)
        // Choosing "Off" stores false and the row shows "Off".
        assertFalse(prefs.getBoolean(PrefKey.AUTOMATIC_PRONUNCIATION_AFTER_PHRASE_OPENING)!!)
        assertEquals("Off", rows(list)[4].selectableName)
    }

    @Test
    fun rateWriteAndPrivacyRowsOpenTheirLinks() {
        val activity = onboarded()
        val list = profile(activity)
        // With no app able to open the privacy page, opening that row starts nothing; once a
        // browser resolves the intent, the same row opens the page.
        openRow(list, 7)
        assertNull(shadowOf(activity).nextStartedActivity)
        val browser = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/documentation/privacy/dorbeno/dorbeno_privacy_eng.html"))
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(browser,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.example.browser"; name = "Browser" } })
        openRow(list, 7)
        assertEquals(browser.data, shadowOf(activity).nextStartedActivity.data)

        openRow(list, 5)
        assertEquals(Uri.parse("market://details?id=com.syladex.dorbeno.dual.common"), shadowOf(activity).nextStartedActivity.data)

        // The write row opens a chooser with request code 100, wrapping a mailto intent that
        // carries the subject.
        openRow(list, 6)
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(100, chooser.requestCode)
        val email = chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Uri.parse("mailto:feedback@mail.example"), email.data)
        assertEquals("Feedback on Phrasebook", email.getStringExtra(Intent.EXTRA_SUBJECT))

        // checkActivities(true) makes starting an activity that nothing resolves fail, so the rate
        // row shows the no-store toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        openRow(list, 5)
        assertEquals("No app store found on this device", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.text).text.toString())
    }
}
