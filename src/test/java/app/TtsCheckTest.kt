/*
 * Tests text-to-speech start-up on an onboarded app. The activity asks the engine to check its
 * voice data, and the answer decides whether the manager gets a speaker. Later results, from a
 * voice-package install and a sample-text request, reach the manager's listeners and its one-shot
 * callback.
 */
package app

import android.content.Intent
import android.speech.tts.TextToSpeech
import app.dorbeno.search.language.TtsPreferences.PrefKey
import app.grammar.LanguageType
import app.tts.NoOpSpeechListener
import app.tts.SpeakerCallback
import app.tts.TaggedListenerInfo
import app.grammar.GrammarItem
import com.syladex.dorbeno.dual.common.DorbenoDualCommonApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TtsCheckTest : AppTest() {

    /**
     * Reaches the manager through the application object, and the !! fails the test at once if the
     * application's ttsManager is null.
     */
    private fun manager() = (org.robolectric.RuntimeEnvironment.getApplication() as DorbenoDualCommonApplication).ttsManager!!

    @Test
    fun startAsksTheEngineToCheckItsDataAndAPassCreatesTheSpeaker() {
        registerEngine()
        val activity = onboarded()
        // The data check goes out through startActivityForResult with request code 53, aimed at
        // the registered engine, and that engine is also saved as the preferred package.
        val request = shadowOf(activity).peekNextStartedActivityForResult()
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, request.intent.action)
        assertEquals(ENGINE, request.intent.`package`)
        assertEquals(53, request.requestCode)
        assertEquals(ENGINE, prefs.getTtsPackage())
        answerTtsCheck(activity)
        // A speaker exists only after the check is answered, and it is bound to that engine and
        // set to English.
        assertEquals(ENGINE, manager().speaker!!.ttsPackage)
        assertEquals(LanguageType.ENG, manager().speaker!!.language)
    }

    @Test
    fun aFailedCheckOfTheSavedEngineLeavesNoSpeaker() {
        registerEngine()
        // A package already stored in the preferences wins over the registered engine, so the
        // check is sent to it instead.
        prefs.putString(PrefKey.TTS_PACKAGE, "org.example.saved")
        val activity = onboarded()
        assertEquals("org.example.saved", shadowOf(activity).peekNextStartedActivityForResult().intent.`package`)
        answerTtsCheck(activity, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL)
        assertFalse(manager().isTtsInstalled())
        assertNull(manager().speaker)
    }

    @Test
    fun missingVoicePackageIsReportedAndASampleIsSpokenOnce() {
        registerEngine()
        val activity = onboarded()
        answerTtsCheck(activity)
        val reported = mutableListOf<Boolean>()
        manager().speakerListeners.listeners.add(TaggedListenerInfo(object : NoOpSpeechListener() {
            override fun onStatusChanged(ready: Boolean) { reported.add(ready) }
        }))
        // A result for request code 54 with result code 0 is reported to every listener as not
        // ready, which gives the single false.
        activity.startActivityForResult(Intent("voice.install"), 54)
        shadowOf(activity).receiveResult(Intent("voice.install"), 0, Intent())
        assertEquals(listOf(false), reported)

        val heard = mutableListOf<String?>()
        manager().sampleLanguage = LanguageType.ENG
        manager().callback = object : SpeakerCallback {
            override fun onSpeakerResult(grammar: GrammarItem?, str: String?) { heard.add(str) }
        }
        // A result for request code 101 hands its sampleText extra to the callback. After that
        // first delivery the callback and the sample language are cleared, so the second text,
        // Again, is dropped.
        activity.startActivityForResult(Intent("sample"), 101)
        shadowOf(activity).receiveResult(Intent("sample"), 0, Intent().putExtra("sampleText", "Hello"))
        activity.startActivityForResult(Intent("sample"), 101)
        shadowOf(activity).receiveResult(Intent("sample"), 0, Intent().putExtra("sampleText", "Again"))
        assertEquals(listOf<String?>("Hello"), heard)
        assertTrue(manager().callback == null && manager().sampleLanguage == null)
    }
}
