/*
 * Backs a language settings screen: each user toggle updates the LanguageSettingsModel, saves the
 * value through TtsPreferences and then calls refresh on the view. Other actions go to the view
 * (URLs, store page) or to MainNavigator (purchase, invest dialog, topics). The _model and
 * _listener fields are only assigned in onPause, so any call that reads them before the first
 * onPause throws UninitializedPropertyAccessException. The activity context and the privacy URL
 * table are captured once, at construction.
 */
package app.language.presenter

import android.net.Uri
import app.grammar.GrammarItem
import app.grammar.LanguageType
import app.language.model.LanguageModel
import app.language.model.LanguageSettingsModel
import app.log.StringResources
import app.mvp.contract.WordDetailComponentProvider
import app.mvp.contract.WordDetailView
import app.mvp.screen.ActivityContext
import app.mvp.screen.Gender
import app.onboarding.ui.ProfileTarget
import app.onboarding.ui.R
import app.dorbeno.search.language.TtsPreferences
import app.dorbeno.search.util.LikeUsHelper
import app.tts.TtsPackage
import app.tts.TtsVoice

class DorbenoSettingsPresenter(
    private val _view: WordDetailComponentProvider
) : WordDetailView {
    private var activityContext: ActivityContext
    /**
     * Maps a language code to its privacy-policy page. It is filled once in init and only read
     * afterwards.
     */
    private val privacyUrls: Map<String, String>
    lateinit var _listener: MainNavigator
    lateinit var _model: LanguageModel

    override fun getGender(): Gender {
        return (_model as LanguageSettingsModel).getGender()
    }

    /**
     * The !! throws NullPointerException when no TTS package has been saved in preferences.
     */
    override fun getTtsPackage(): String {
        return TtsPreferences.getInstance().getTtsPackage()!!
    }

    override fun setTtsPackage(ttsPackage: TtsPackage) {
        // Saves the package's string form, then refreshes the view so the new engine shows on
        // screen.
        TtsPreferences.getInstance()
            .putString(TtsPreferences.PrefKey.TTS_PACKAGE, ttsPackage.ttsPackage.toString())
        _view.refresh()
    }

    /**
     * Only saves the voice name as the default for the given language id. There is no refresh, so
     * the screen keeps its current state until something else refreshes it.
     */
    override fun setTtsVoice(languageId: Int, ttsVoice: TtsVoice) {
        TtsPreferences.getInstance().saveDefaultVoice(languageId, ttsVoice.voiceName)
    }

    override fun onSkusChanged() {
        _view.refresh()
    }

    override fun openPrivacyPolicy() {
        // Always looks up the English entry, whatever the current language is.
        _view.openUrl(Uri.parse(privacyUrls.get(LanguageType.ENG.getCode())))
    }

    override fun showInvestDialog() {
        _listener.showInvestDialog()
    }

    override fun isPronunciationOn(): Boolean {
        // Reports the model's premium flag, not a separate pronunciation setting.
        return (_model as LanguageSettingsModel).isPremium
    }

    override fun onResume() {
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun toggleGender() {
        val modelData = _model as LanguageSettingsModel
        // Uses an identity check: MAN becomes WOMAN, and any other value becomes MAN.
        val gender = if (modelData.getGender() === Gender.MAN) Gender.WOMAN else Gender.MAN
        modelData.setGender(gender)
        // Saves the gender's numeric value so the choice is kept after the model is rebuilt.
        TtsPreferences.getInstance().putInt(
            TtsPreferences.PrefKey.GENDER,
            gender.value
        )
        _view.refresh()
    }

    override fun toggleAutomaticPronunciation() {
        val modelData = _model as LanguageSettingsModel
        // The model is updated before the preference is saved, so the screen refreshed below reads
        // the new value.
        val value = !modelData.isAutomaticPronunciation
        modelData.automaticPronunciation = value
        TtsPreferences.getInstance().putBoolean(
            TtsPreferences.PrefKey.AUTOMATIC_PRONUNCIATION_AFTER_PHRASE_OPENING, value
        )
        _view.refresh()
    }

    override fun isAutomaticPronunciation(): Boolean {
        return (_model as LanguageSettingsModel).isAutomaticPronunciation
    }

    override fun openMarketPage() {
        val text = StringBuilder()
        text.append("market://details?id=")
            .append(StringResources.getInstance().getString(R.string.app_id))
        _view.openStoreListing(text.toString())
    }

    override fun onPurchaseClick() {
        _listener.onPurchaseClick()
    }

    override fun openTopics() {
        _listener.openFragment(ProfileTarget.TOPIC)
    }

    override fun setNativeLanguage(newNativeLanguage: GrammarItem) {
        val modelData = _model as LanguageSettingsModel
        val currLanguage = modelData.nativeLanguage
        // Does nothing when the chosen language has the same id as the current one. This avoids a
        // model switch and a TTS reconfiguration.
        if (currLanguage == null || currLanguage.getId() != newNativeLanguage.getId()) {
            modelData.switchLanguage(newNativeLanguage)

            // Throws NullPointerException when the activity context has no speech manager.
            val ttsManager = activityContext.getTtsManager()!!
            // The speaker is re-targeted only when TTS is installed and a target language exists.
            // The speaker call is skipped if there is no speaker.
            if (ttsManager.isTtsInstalled()) {
                val targetLanguage = modelData.targetLanguage
                if (targetLanguage != null) {
                    ttsManager.speaker?.applyLanguage(targetLanguage)
                }
            }
            _view.refresh()
        }
    }

    override fun sendFeedback() {
        LikeUsHelper.sendFeedback(activityContext)
    }

    override fun onPause() {
        // Both values are fetched again from the view's component each time, and the !! fails if
        // the component is null.
        _model = _view.component!!.getLanguageModel()
        _listener = _view.component!!.getMainNavigator()
    }

    override fun onCreate() {
    }

    override fun onDestroy() {
    }

    init {
        activityContext = _view.getActivityContext()
        privacyUrls = linkedMapOf(
            LanguageType.ENG.getCode() to "http://www.vendor.example/documentation/privacy/dorbeno/dorbeno_privacy_eng.html",
            LanguageType.RUS.getCode() to "http://www.vendor.example/documentation/privacy/dorbeno/dorbeno_privacy_rus.html",
            LanguageType.GER.getCode(
            ) to "http://www.vendor.example/documentation/privacy/dorbeno/dorbeno_privacy_ger.html"
        )
    }
}
