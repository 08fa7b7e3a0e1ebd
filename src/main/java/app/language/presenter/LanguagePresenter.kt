/*
 * Finishes language onboarding. showPage marks languages as set up and picks a language from the
 * saved ids. It switches the model to that language and points the TTS speaker at the resulting
 * target language. It then opens the topic screen. The model is set in onCreate and the navigator
 * in onPause, so showPage needs onCreate to have run first.
 */
package app.language.presenter

import app.grammar.LanguageType
import app.language.model.LanguageModel
import app.language.model.LanguageSettingsModel
import app.mvp.contract.PageComponentProvider
import app.mvp.contract.PageView
import app.mvp.screen.ActivityContext
import app.onboarding.ui.ProfileTarget
import app.dorbeno.search.language.TtsPreferences

class LanguagePresenter(private val view: PageComponentProvider)
    : PageView {

    /**
     * Captured once at construction from the view.
     */
    private var activityContext: ActivityContext = view.getActivityContext()
    private var navigator: MainNavigator? = null
    /**
     * lateinit: showPage before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var model: LanguageModel

    override fun onCreate() {
        model = view.component!!.languageModel
    }

    override fun onResume() {
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onPause() {
        this.navigator = view.component!!.mainNavigator
    }

    override fun onDestroy() {
    }

    override fun showPage(langId: Int) {
        val p = TtsPreferences.getInstance()
        p.putBoolean(TtsPreferences.PrefKey.LANGUAGES_WERE_SETUP, true)

        // Save language and switch to topic screen
        val language =
            LanguageType.fromId(
                p.getInt(TtsPreferences.PrefKey.NATIVE_LANGUAGE_ID)!!
            )!!

        val target =
            LanguageType.fromId(
                p.getInt(TtsPreferences.PrefKey.TARGET_LANGUAGE_ID)!!
            )!!

        // Example: native id 1 and target id 2. langId 1 picks the native language, so
        // switchLanguage writes nothing. langId 2 or any id other than 1 picks the target, which
        // swaps the two languages.
        val switchTo = if (language.id == langId) language else target

        (model as LanguageSettingsModel).switchLanguage(switchTo)

        // The !! throws if the activity has no TTS manager.
        val ttsManager = activityContext.getTtsManager()!!
        if (ttsManager.isTtsInstalled()) {
            // Read after the switch, so the speaker gets the new target language.
            val lang = (model as LanguageSettingsModel).targetLanguage
            lang?.let { ttsManager.speaker?.applyLanguage(it) }
        }

        // Skipped when no onPause has set the navigator yet.
        navigator?.openFragment(ProfileTarget.TOPIC)
    }

}
