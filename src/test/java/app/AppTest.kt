/*
 * Drives FullscreenActivity under Robolectric. Tests seed TtsPreferences, optionally register a
 * fake speech engine and start the activity, then tap views and run the main looper between steps
 * so that posted work completes. Helpers read the shown texts and the spoken text, and
 * resetProcess runs after every test.
 */
package app

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import android.widget.ExpandableListView
import java.util.Locale
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowTextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dorbeno.search.language.TtsPreferences
import app.grammar.LanguageType
import app.language.model.LanguageSettingsModel
import com.syladex.dorbeno.dual.common.DorbenoDualCommonApplication
import app.mvp.billing.BillingManager
import app.mvp.screen.Gender
import app.onboarding.ui.R
import app.tts.TtsManager
import com.syladex.dorbeno.dual.common.FullscreenActivity
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Starts the app as a phone does and reads its screen; resets the process-wide singletons that a
 * real process keeps for its whole life, so that each test starts as a clean install.
 */
abstract class AppTest {
    lateinit var controller: ActivityController<FullscreenActivity>
    val prefs: TtsPreferences get() = TtsPreferences.getInstance()

    fun start(): FullscreenActivity {
        // setup() takes the activity through create, start, resume and visible; idle then runs
        // whatever those steps posted to the main looper.
        controller = Robolectric.buildActivity(FullscreenActivity::class.java).setup()
        idle()
        return controller.get()
    }

    /** A user who has answered both onboarding questions. */
    fun onboarded(gender: Gender = Gender.MAN): FullscreenActivity {
        // The preferences are written before start, so they are already in place when the activity
        // is created.
        prefs.putInt(TtsPreferences.PrefKey.GENDER, gender.value)
        prefs.putBoolean(TtsPreferences.PrefKey.LANGUAGES_WERE_SETUP, true)
        return start()
    }

    fun model(activity: FullscreenActivity) = activity.getLanguageModel() as LanguageSettingsModel

    /** A user whose native language is English and who learns Russian. */
    fun englishNative() {
        prefs.putInt(TtsPreferences.PrefKey.NATIVE_LANGUAGE_ID, LanguageType.ENG.id)
        prefs.putInt(TtsPreferences.PrefKey.TARGET_LANGUAGE_ID, LanguageType.RUS.id)
        ((RuntimeEnvironment.getApplication() as DorbenoDualCommonApplication).getLanguageModel() as LanguageSettingsModel).reloadLanguages()
    }

    /** Registers a speech engine with voices for Russian and English, as an installed engine would be. */
    fun registerEngine() {
        addEngine(ENGINE, "Example speech")
        for (locale in listOf(Locale("ru", "RU"), Locale.UK)) {
            ShadowTextToSpeech.addLanguageAvailability(locale)
            // Voice names come from Locale.toString, which gives ru_RU-voice and, since Locale.UK
            // is en_GB, en_GB-voice.
            ShadowTextToSpeech.addVoice(Voice("$locale-voice", locale, Voice.QUALITY_HIGH, Voice.LATENCY_NORMAL, false, emptySet()))
        }
    }

    /** Installs an engine whose activity answers the voice data check. */
    fun addEngine(engine: String, label: String) {
        val info = ActivityInfo().apply {
            packageName = engine
            name = "$engine.CheckVoiceData"
            applicationInfo = ApplicationInfo().apply { packageName = engine; nonLocalizedLabel = label }
        }
        // The engine becomes known only as a resolver of ACTION_CHECK_TTS_DATA. Its activity is
        // named after the package, so for ENGINE it is org.example.tts.CheckVoiceData.
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .addResolveInfoForIntent(Intent(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA), ResolveInfo().apply { activityInfo = info })
    }

    /** Answers the engine's voice data check that the app asked for at its start. */
    fun answerTtsCheck(activity: FullscreenActivity, result: Int = TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
        // Takes the next activity started for result, which must exist, and returns result to it
        // with an empty Intent. onInit then reports SUCCESS to the newest TextToSpeech, if one was
        // created.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, result, Intent())
        ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { shadowOf(it).onInitListener.onInit(TextToSpeech.SUCCESS) }
        idle()
    }

    /**
     * Empty when no TextToSpeech was created.
     */
    fun spoken(): List<String> = ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { shadowOf(it).spokenTextList } ?: emptyList()

    /** Opens a subtopic from the topics screen, both positions 0-based. */
    fun openSubtopic(activity: FullscreenActivity, group: Int, child: Int) {
        val list = activity.view<ExpandableListView>(R.id.listview_topics)
        list.expandGroup(group)
        idle()
        // Flat positions count groups plus the children of expanded groups. With only group 1
        // expanded, its child 0 is flat 2. getChildAt takes an index among the visible rows, so
        // firstVisiblePosition is subtracted.
        val flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child))
        list.performItemClick(list.getChildAt(flat - list.firstVisiblePosition), flat, 0)
        idle()
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun tap(view: View) {
        view.performClick()
        idle()
    }

    fun <T : View> FullscreenActivity.view(id: Int): T = findViewById(id)

    fun FullscreenActivity.screen() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    /** The texts of the shown views, in layout order. */
    fun texts(view: View): List<String> {
        // A hidden or gone view drops its whole subtree; children are read depth-first.
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = if (view is TextView && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
        return own + if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
    }

    companion object {
        const val ENGINE = "org.example.tts"
    }

    @After
    fun resetProcess() {
        prefs.prefs.delegate = null
        TtsManager.ttsInstalled.set(false)
        // The instance field is private, so reflection sets it to null; the next test then does
        // not see this test's manager.
        TtsManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        BillingManager.instance = null
    }
}
