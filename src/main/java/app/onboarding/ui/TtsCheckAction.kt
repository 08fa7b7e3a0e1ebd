/*
 * Handles a tap in the voice list. It stores the chosen voice on the owner's TTS manager and then
 * asks the configured TTS engine for sample text in the owner's language. runCheck sets a
 * TtsSampleCallback and the sample language on the manager before starting the engine's
 * sample-text activity.
 */
package app.onboarding.ui

import android.app.Activity
import android.content.Intent
import android.speech.tts.TextToSpeech
import app.grammar.GrammarItem
import app.grammar.LanguageType
import app.log.AppLog
import app.popup.VoiceListAdapter
import app.tts.SpeakerCallback
import app.tts.TtsEngines

internal class TtsCheckAction(val owner: PhraseMenuAction) : (Int, VoiceListAdapter.VoiceItemPair) -> Unit{
    override fun invoke(position: Int, info: VoiceListAdapter.VoiceItemPair) {
        owner.manager.voice = info.voice
        runCheck(TtsSampleCallback(this), owner.host.activity!!, owner.language)
    }

    private fun runCheck(sampleCallback: SpeakerCallback, activity: Activity, language: GrammarItem) {
        try {
            owner.manager.callback = sampleCallback
            owner.manager.sampleLanguage = language
            val intent = Intent()
            val packageManager = activity.packageManager
            val packageName = TtsEngines.resolveTtsPackage(packageManager, owner.manager.settings)
            intent.action = TextToSpeech.Engine.ACTION_GET_SAMPLE_TEXT
            intent.setPackage(packageName)
            // The language id must map to a LanguageType, or !! throws and the catch below logs
            // it.
            val languageType = LanguageType.fromId(language.id)!!
            val locale = languageType.localeForTTS
            // Only the language part of the TTS locale is sent, in the "language" extra.
            intent.putExtra("language", locale.language)
            // The engine's answer comes back through the activity's onActivityResult with request
            // code 101.
            activity.startActivityForResult(intent, 101)
        } catch (ex: Exception) {
            AppLog.exception("Error runCheck tts activities: ", ex)
        }
    }
}
