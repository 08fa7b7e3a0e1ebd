/*
 * Each test reaches one object directly, through model(activity), the shown PhrasesFragment's
 * presenter, the text speaker or AppLog, and asserts what it returns or stores in prefs.
 */
package app

import app.dorbeno.search.language.TtsPreferences.PrefKey
import app.grammar.LanguageType
import app.log.AppLog
import app.mvp.screen.Gender
import app.onboarding.ui.PhrasesFragment
import app.phrases.db.PhraseRepository
import app.phrases.model.PhraseIndex
import app.phrases.model.PhraseIndex.IndexKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * The rules under the screens: indexes, the language swap, free phrases, gender forms and the
 * text that is spoken.
 */
@RunWith(RobolectricTestRunner::class)
class RulesTest : AppTest() {

    @Test
    fun phraseIndexesParseToTheirKind() {
        // The zero parts decide the kind: a non-zero third part is a phrase, a zero third part a
        // subtopic, and a zero second part a topic. A part that is not a number gives NONE, while
        // "2." gives an index of all zeros.
        assertEquals(IndexKind.PHRASE, PhraseIndex.parse("2.1.5").kind)
        assertEquals(IndexKind.SUBTOPIC, PhraseIndex.parse("2.1.0").kind)
        assertEquals(IndexKind.TOPIC, PhraseIndex.parse("2.0.0").kind)
        assertEquals(PhraseIndex(0, 0, 0), PhraseIndex.parse("2."))
        assertEquals(IndexKind.NONE, PhraseIndex.parse("2.x.1").kind)
        val index = PhraseIndex(1, 2, 3)
        // parseInto returns false when the text has only two parts.
        assertFalse(index.parseInto("1.2"))
        assertEquals("1.2.3", index.toString())
        // A subtopic is printed with a trailing dot and no zero: (2, 1, 0) becomes "2.1.".
        assertEquals("2.1.", PhraseIndex(2, 1, 0).toString())
    }

    @Test
    fun choosingTheNativeLanguageSwapsOnlyWhenItChanges() {
        val model = model(onboarded())
        // Choosing the language that is already native changes nothing. Choosing English makes it
        // native, moves Russian to target, and otherLanguages then lists just the target.
        model.switchLanguage(LanguageType.RUS)
        assertEquals(LanguageType.RUS, model.nativeLanguage)
        model.switchLanguage(LanguageType.ENG)
        assertEquals(LanguageType.ENG, model.nativeLanguage)
        assertEquals(LanguageType.RUS, model.targetLanguage)
        assertEquals(listOf(LanguageType.RUS), model.otherLanguages)
    }

    @Test
    fun reloadingStoresTheDefaultTargetAndReadsTheDirection() {
        val model = model(onboarded())
        // reloadLanguages writes the missing target id back to prefs, and with the direction flag
        // set the current language is English.
        prefs.prefs.edit().remove(PrefKey.TARGET_LANGUAGE_ID.name).commit()
        prefs.putBoolean(PrefKey.LANGUAGE_DIRECTION, true)
        model.reloadLanguages()
        assertTrue(prefs.contains(PrefKey.TARGET_LANGUAGE_ID))
        assertEquals(LanguageType.ENG, model.currentLanguage)
    }

    @Test
    fun onlyListedPhrasesAreFree() {
        val model = model(onboarded())
        fun phrase(index: String) = PhraseRepository().apply { this.index = PhraseIndex.parse(index) }
        // Of these three indexes, only 1.1.2 gives false.
        assertFalse(model.isNotMarked(phrase("1.1.2")))
        assertTrue(model.isNotMarked(phrase("1.1.3")))
        assertTrue(model.isNotMarked(phrase("3.1.1")))
    }

    @Test
    fun womanFormsFallBackToTheManFormsOnlyWhenBothAreMissing() {
        val activity = onboarded(Gender.WOMAN)
        openSubtopic(activity, 1, 0)
        val presenter = (activity.screen() as PhrasesFragment).presenter
        val model = model(activity)
        fun texts(index: String) = presenter.getPhraseTexts(model.findPhrase(LanguageType.RUS, PhraseIndex.parse(index))!!)
        // For a woman user each phrase gives a pair of texts. Where only one form exists the
        // second text is empty, and 2.2.2 gives the forms for both addressees.
        assertEquals(Pair("Я рада тебя видеть", ""), texts("2.1.1"))
        assertEquals(Pair("Где выход на посадку?", ""), texts("2.1.2"))
        assertEquals(Pair("Ты устал?", "Ты устала?"), texts("2.2.2"))
        // When all four forms are dashes, even with spaces around them, both texts are empty and
        // the phrase never matches a search.
        val placeholder = PhraseRepository().apply { text.mToM = "---"; text.mToF = " --- "; text.fToM = "---"; text.fToF = "---" }
        assertEquals(Pair("", ""), presenter.getPhraseTexts(placeholder))
        assertFalse(presenter.matchesQuery(placeholder))
    }

    @Test
    fun spokenTextLosesItsNotesAndExtraSpaces() {
        registerEngine()
        val activity = onboarded()
        answerTtsCheck(activity)
        // Runs of spaces become one space, and parts in (), [], {} or <> are removed before
        // speaking.
        activity.getActivityContext().textSpeaker.speak("Where  is   the gate? (polite) [note]", LanguageType.ENG)
        activity.getActivityContext().textSpeaker.speak("I am {informal} <x> here", LanguageType.ENG)
        assertEquals(listOf("Where is the gate?", "I am here"), spoken())
    }

    @Test
    fun loggedErrorsNameTheMethodThatLoggedThem() {
        // The log tag is the calling class in square brackets, and the message starts with the
        // calling method's name in braces.
        AppLog.exception("failed", IllegalStateException())
        assertEquals("{loggedErrorsNameTheMethodThatLoggedThem} failed", ShadowLog.getLogsForTag("[app.RulesTest]").first().msg)
    }
}
