/*
 * Drives a language screen's text-to-speech setup and a rate-us prompt that is tied to finished
 * utterances. The page lifecycle calls load the model, pick an onboarding fragment from stored
 * preferences and register this presenter as a speech listener on the activity's manager. The
 * speech events then arrive through the SpeechListener callbacks. After each finished utterance, a
 * shared countdown in LikeUsHelper and the days since a stored date decide whether the first
 * dialog or the second-try dialog appears. onCreate must run before onInitialized, because the
 * model is only assigned there.
 */
package app.language.presenter

import app.grammar.GrammarItem
import app.language.model.LanguageModel
import app.language.model.LanguageSettingsModel
import app.log.AndroidUtils
import app.log.AppLog
import app.mvp.contract.ListComponentProvider
import app.mvp.contract.PageViewContract
import app.mvp.screen.ActivityContext
import app.onboarding.ui.DimenIds
import app.onboarding.ui.ProfileTarget
import app.dorbeno.search.language.TtsPreferences
import app.dorbeno.search.util.DialogResultHandler
import app.dorbeno.search.util.FeedbackResultHandler
import app.dorbeno.search.util.LikeUsDialog
import app.dorbeno.search.util.LikeUsHelper
import app.popup.LikeUsSecondTryDialog
import app.tts.SpeechListener
import app.tts.TaggedListenerInfo
import app.tts.TtsManager
import app.tts.TtsVoice
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class TtsPresenter(val view: ListComponentProvider) : PageViewContract, SpeechListener {

    /**
     * Assigned in onCreate; reading it earlier throws, because it is lateinit.
     */
    lateinit var model: LanguageModel
    var activityHolder: ActivityContext = view.getActivityContext()

    override fun onInitialized(manager: TtsManager, success: Boolean) {
        if (success) {
            val ttsManager = view.getActivityContext().getTtsManager()
            // The cast assumes the model loaded in onCreate is a LanguageSettingsModel; any other
            // LanguageModel throws ClassCastException here.
            val targetLanguage = (model as LanguageSettingsModel).targetLanguage
            if (targetLanguage != null && ttsManager != null) {
                ttsManager.speaker?.applyLanguage(targetLanguage)
            }
        }
    }

    override fun onSpeakStart(ttsManager: TtsManager, utteranceId: String) {}

    override fun onSpeakDone(ttsManager: TtsManager, utteranceId: String) {
        AppLog.debug("---> onSpeakDone")
        // Dialogs must be built on the UI thread, so the whole check is posted there, whatever
        // thread reports the completion.
        activityHolder.getActivity().runOnUiThread {
            val prefs = TtsPreferences.getInstance()
            if (prefs.getBoolean(
                    TtsPreferences.PrefKey.LIKE_US_WANT_TO_SHOW,
                    true
                )
            ) {
                LikeUsHelper.initLastDate()
                // Each finished utterance uses up one step of the countdown; only the call that
                // returns exactly 0 can show the dialog.
                val phrasesDownCounterTemp = LikeUsHelper.decrementCounter()
                val timeLastShow = prefs.getLong(
                    TtsPreferences.PrefKey.LIKE_US_LAST_DATE,
                    AndroidUtils.getCurrentDate().time
                )!!
                // With no stored date, the default is now, which gives a difference of 0. abs
                // keeps the gap positive even if the clock moved backwards.
                val timeDiff = abs(AndroidUtils.getCurrentDate().time - timeLastShow)
                // toDays truncates, so 47 hours since the last date counts as 1 day and fails a
                // 2-day limit.
                val daysFromLastShow = TimeUnit.MILLISECONDS.toDays(timeDiff)

                // Before any dialog has been shown, the flag key is absent and the limit is 0, so
                // a countdown reaching 0 shows the dialog at once. After that, at least 2 whole
                // days are needed.
                val daysLimitFirstTime =
                    if (prefs.contains(TtsPreferences.PrefKey.LIKE_US_HAS_BEEN_SHOWED))
                        2 else 0

                if ((phrasesDownCounterTemp == 0) && (daysFromLastShow >= daysLimitFirstTime)) {
                    val preferences = TtsPreferences.getInstance()
                    val activity = activityHolder.getActivity()

                    // set user status that we have already showed
                    preferences.putInt(
                        TtsPreferences.PrefKey.LIKE_US_HAS_BEEN_SHOWED,
                        1
                    )
                    val action: DialogResultHandler =
                        DialogResultHandler(preferences, activityHolder)

                    // show dialog
                    val dialog = LikeUsDialog(activity, action)
                    // The scale comes from a theme attribute resolved against this activity, so
                    // the dialog size follows the theme.
                    val percentSize = AndroidUtils.resolveThemeValue(activity, DimenIds.investPopupDialogSize)
                    dialog.setScale(percentSize.float)
                    dialog.show()
                }
            } else if (prefs.getBoolean(TtsPreferences.PrefKey.LIKE_US_WANT_TO_SHOW_SECOND_TRY, true)) {
                LikeUsHelper.initLastDate()
                val phrasesDownCounterTemp = LikeUsHelper.decrementCounter()
                val timeLastShow = prefs.getLong(
                    TtsPreferences.PrefKey.LIKE_US_LAST_DATE,
                    AndroidUtils.getCurrentDate().time
                )!!
                val timeDiff = abs(AndroidUtils.getCurrentDate().time - timeLastShow)
                val daysFromLastShow = TimeUnit.MILLISECONDS.toDays(timeDiff)

                // The same 0-or-2-day rule as the first branch, keyed on whether the first dialog
                // was ever shown; this branch never sets that flag itself.
                val daysLimitSecondTry =
                    if (!prefs.contains(TtsPreferences.PrefKey.LIKE_US_HAS_BEEN_SHOWED))
                        0 else 2

                if ((phrasesDownCounterTemp == 0) && (daysFromLastShow >= daysLimitSecondTry)) {
                    val activity = activityHolder.getActivity()
                    val action: FeedbackResultHandler =
                        FeedbackResultHandler(TtsPreferences.getInstance(), activityHolder)

                    val dialog = LikeUsSecondTryDialog.createDialog(
                        activity,
                        AndroidUtils.resolveThemeValue(activity, DimenIds.popupLikeUsDialogSize).float,
                        0,
                        action
                    )
                    dialog.show()
                }
            }
        }
    }

    override fun onSpeakStopped(ttsManager: TtsManager, utteranceId: String) {
        AppLog.debug("---> onSpeakInterrupted")
    }

    override fun onSpeakError(ttsManager: TtsManager, utteranceId: String, error: Int) {
        AppLog.debug("---> onSpeakError")
    }

    override fun onVoiceSelected(ttsManager: TtsManager, voice: TtsVoice?) {
        AppLog.debug("---> onVoiceChanged voice = " + (voice ?: "null voice"))
    }

    override fun onSpeakerSelected(ttsManager: TtsManager, language: GrammarItem?) {}

    override fun onManagerShutdown(ttsManager: TtsManager) {}

    override fun onTtsAvailable(available: Boolean) {}

    override fun onStatusChanged(status: Boolean) {}

    override fun onDestroy() {}

    override fun onPause() {}

    override fun onResume() {
        // Releases the speaker and empties the whole listener list, which also drops the
        // registration that onStart added for this presenter.
        val ttsManager = activityHolder.getTtsManager()!!
        ttsManager.releaseSpeaker()
        ttsManager.speakerListeners.listeners.clear()
    }

    override fun onStop() {}

    override fun onCreate() {
        // The !! throws if the view has no component yet.
        model = view.component!!.getLanguageModel()

        // check if Language setings are ready
        val prefs = TtsPreferences.getInstance()
        // A missing gender sends the user to the gender question already at creation; onStart
        // repeats the same check.
        if (!prefs.contains(TtsPreferences.PrefKey.GENDER)) {
            view.showFragment(ProfileTarget.ASK_GENDER)
        }
        // Written only on the first creation where the key is absent; it is never changed here
        // after that.
        if (!prefs.contains(TtsPreferences.PrefKey.INITIAL_VERSION)) {
            prefs.putBoolean(TtsPreferences.PrefKey.INITIAL_VERSION, true)
        }
    }

    override fun onStart() {
        val prefs = TtsPreferences.getInstance()
        // Routing order: gender first, then native language, then topic, so each onboarding step
        // is shown only after the earlier ones are stored.
        if (!prefs.contains(TtsPreferences.PrefKey.GENDER)) {
            view.showFragment(ProfileTarget.ASK_GENDER)
        } else if (!prefs.contains(TtsPreferences.PrefKey.LANGUAGES_WERE_SETUP)) {
            view.showFragment(ProfileTarget.ASK_NATIVE_LANGUAGE)
        } else {
            view.showFragment(ProfileTarget.TOPIC)
        }

        // register speech act callback
        val ttsManager = activityHolder.getTtsManager()!!
        // There is no duplicate check, so each onStart adds another entry unless the list is
        // cleared in between.
        ttsManager.speakerListeners.listeners.add(TaggedListenerInfo(this))

        // Runs checkTts only when TTS is not installed; a failure is logged and does not stop
        // onStart.
        if (!ttsManager.isTtsInstalled()) {
            try {
                activityHolder.getTtsManager()!!.checkTts(view.getActivityContext().getActivity())
            } catch (e: Exception) {
                AppLog.exception("Error checkTTS TTS: ", e)
            }
        }
    }
}
