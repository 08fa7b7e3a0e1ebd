/*
 * Owns one TtsSpeaker for the process and fans its events out to speakerListeners. checkTts clears
 * the shared installed flag and launches the engine's data-check activity. Once the flag is true,
 * createSpeaker builds a speaker that reports back through ManagerSpeakerListener. isReady needs
 * the flag, a speaker and its initialization; speak, setSpeechRate and releaseSpeaker act on the
 * current speaker.
 */
package app.tts

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.speech.tts.TextToSpeech
import app.grammar.GrammarItem
import app.log.AndroidUtils
import app.log.AppLog
import java.util.concurrent.atomic.AtomicBoolean

class TtsManager private constructor(manager: PackageManager, val settings: TtsSettings) {
    val speakerListeners = ListenerRegistry<SpeechListener>()
    val statusListeners = ListenerRegistry<SpeechListener>()

    var callback: SpeakerCallback? = null

    /**
     * Built with this manager as both source and proxy, so listeners receive this manager with
     * each event.
     */
    private var mTtsSpeakerListener: TtsListener = ManagerSpeakerListener(this, this)

    var speaker: TtsSpeaker? = null
    var sampleLanguage: GrammarItem? = null
    var voice: TtsVoice? = null


    fun checkTts(parent: Activity): Boolean {
        val result: Boolean
        val ttsPackage: String = TtsEngines.resolveTtsPackage(parent.packageManager, settings)!!
        if (!AndroidUtils.isEmpty(ttsPackage)) {
            val current = speaker
            // A speaker already built for the same package skips the check and returns true; any
            // other speaker is released first.
            if (current != null && ttsPackage == current.ttsPackage) {
                AppLog.debug("No TTS check. Speaker from this package already exist. Speaker: $speaker package: $ttsPackage")
                result = true
            } else {
                if (current != null) {
                    releaseSpeaker()
                }
                // Cleared before the check, so isReady and createSpeaker refuse until the flag is
                // set true again.
                ttsInstalled.set(false)
                // True means only that the check activity was started; its answer returns to the
                // activity's onActivityResult with REQ_CHECK_TTS_INSTALLED.
                result = try {
                    val intent = Intent()
                        .setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA)
                        .setPackage(ttsPackage)
                    parent.startActivityForResult(intent, REQ_CHECK_TTS_INSTALLED)
                    true
                } catch (e: Exception) {
                    AppLog.debug("Not possible to init TTS. Error = $e")
                    false
                }
            }
        } else {
            AppLog.error("No TTS runCheck. ttsPackage null or empty")
            result = false
        }
        return result
    }

    fun isReady(): Boolean = isTtsInstalled() &&null!=speaker && speaker!!.isInitialized()

    fun isTtsInstalled(): Boolean = ttsInstalled.get()

    fun setSpeechRate(rate: Float) {
        // A rate set before the speaker is ready is dropped, not stored.
        if (isReady() && speaker?.initialized?.get() == true) {
            speaker?.tts?.setSpeechRate(rate)
        }
    }

    fun createSpeaker(activity: Activity, ttsPackage: String, grammarItem: GrammarItem?): TtsSpeaker? {
        return when {
            !ttsInstalled.get() -> {
                AppLog.error("Error get speaker, no TTS installed")
                null
            }
            else -> {speaker = activity.application.applicationContext.let {
                TtsSpeaker(it, grammarItem, ttsPackage, settings, mTtsSpeakerListener)
            }
                speaker
            }
        }
    }

    fun notifyTtsInstalled(installed: Boolean) {
        speakerListeners.listeners.forEach { l -> l.listener.onTtsAvailable(installed) }
    }

    fun notifyVoicePackageNotInstalled() {
        speakerListeners.listeners.forEach { l -> l.listener.onStatusChanged(false) }
    }

    /**
     * Speaks with the voice picked for a sample, when one is picked.
     */
    fun speak(text: String) {
        val current = speaker ?: return
        voice?.let { current.setVoice(it, false) }
        current.speak(text)
    }

    fun releaseSpeaker() {
        speaker?.tts?.shutdown()
        speaker?.tts = null
        speaker = null
        // Listeners get onManagerShutdown even when no speaker existed.
        speakerListeners.listeners.forEach { l ->
            l.listener.onManagerShutdown(this)
        }
    }

    companion object Factory {
        const val REQ_CHECK_TTS_INSTALLED = 53

        /**
         * Kept in the companion, so the installed state is shared process-wide and read without
         * locking.
         */
        val ttsInstalled = AtomicBoolean(false)

        @Volatile
        private var instance: TtsManager? = null

        /**
         * The volatile field lets the fast path skip the lock, and the second null check inside
         * the lock stops two threads from creating separate managers. Later calls return the first
         * manager and ignore their arguments.
         */
        fun getInstance(pm: PackageManager, ttsSettings: TtsSettings): TtsManager =
            instance ?: synchronized(this) {
                instance ?: TtsManager(pm, ttsSettings).also { instance = it }
            }
    }
}
