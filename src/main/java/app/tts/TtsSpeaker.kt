/*
 * Drives one platform TextToSpeech instance for a chosen language, picking and saving a voice and
 * reporting changes to a TtsListener. Construction starts the engine asynchronously, and onInit
 * later marks it initialized and applies any language already held. setLanguage picks a voice with
 * findVoice and filterVoices, then setVoice stores its name in the settings under the language id,
 * so the next selection of that language reuses it. Any failure clears both language and voice,
 * and isReady stays false until a language and a voice are in place.
 */
package app.tts

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import app.grammar.GrammarItem
import app.grammar.LanguageType
import app.log.AndroidUtils
import app.log.AppLog
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class TtsSpeaker(val context: Context,
                          var language: GrammarItem?,
                          val ttsPackage: String,
                          // settings
                          var settings: TtsSettings,
                          // listener
                          val listener: TtsListener
) : TextToSpeech.OnInitListener {

    /**
     * Set only from onInit; applyLanguage ignores new languages until it is true.
     */
    val initialized = AtomicBoolean(false)
    private val ready = AtomicBoolean(false)
    var tts: TextToSpeech? = null
    private var speechRate: Float = settings.speechRate
    var currentVoice: TtsVoice? = null

    init {
        // The engine calls onInit on this object later, so no language can be applied here yet.
        tts = TextToSpeech(context, this, ttsPackage)
        if (tts!!.setSpeechRate(speechRate) == TextToSpeech.ERROR) {
            AppLog.debug("TextToSpeech cannot set speaker speed as $speechRate")
        }

        tts!!.setOnUtteranceProgressListener(SpeakerUtteranceListener(this))
    }

    /**
     * Saves and reports the voice only when a language and an engine are present and the engine
     * accepts the voice; otherwise it clears voice and language and reports null.
     */
    fun setVoice(voice: TtsVoice?, save: Boolean) {
        currentVoice = voice
        val language = this.language
        if (language != null && voice != null && tts != null) {
            if (tts!!.setVoice(voice.voice) == TextToSpeech.SUCCESS) {
                if (save) {
                    if (AndroidUtils.isNotEmpty(voice.voiceName)) {
                        settings.setStringSetting(language.id, voice.voiceName)
                    }
                }
                listener.onVoiceChanged(voice)
            } else {
                currentVoice = null
                this.language = null
                listener.onVoiceChanged(null)
            }
        } else {
            currentVoice = null
            this.language = null
            listener.onVoiceChanged(null)
        }
    }

    fun applyLanguage(newLanguage: GrammarItem?) {
        try {
            if (initialized.get() && newLanguage != null) {
                // Skips the work when the same language id is already active.
                if (language == null || language!!.id != newLanguage.id) {
                    ready.set(setLanguage(newLanguage))
                }
            } else {
                // Before init completes, the request is dropped and the current language cleared,
                // so onInit then has no language to apply.
                currentVoice = null
                language = null
            }
        } catch (e: Exception) {
            AppLog.exception("Error onInit tts.", e)
        }
    }

    private fun setLanguage(language: GrammarItem): Boolean {
        val langById = LanguageType.fromId(language.id)
        val locale = langById?.locale

        var langSupported = true
        try {
            if (locale != null) {
                // Non-negative results mean the language is available, with or without its country
                // or variant; negative ones mean missing data or no support.
                langSupported = tts!!.isLanguageAvailable(locale) >= 0
            }
        } catch (e: Exception) {
            AppLog.exception("Error runCheck lang for tts $tts", e)
            resetLanguage()
            return false
        }

        try {
            // A null locale leaves langSupported true but still falls through to the reset below.
            if (langSupported && locale != null) {
                tts?.stop()
                val voice = findVoice(language, locale)
                if (voice != null) {
                    // Assigned before setVoice, which clears everything when the language is null.
                    this.language = language
                    setVoice(voice, true)
                    listener.onLanguageChanged(language)
                    return true
                }
                resetLanguage()
                return false
            }

            resetLanguage()
            return false

        } catch (e: Exception) {
            AppLog.exception("Error runCheck lang for tts $tts", e)
        }
        resetLanguage()
        return false
    }

    private fun resetLanguage() {
        language = null
        setVoice(null, true)
        listener.onLanguageChanged(language)
    }

    /**
     * The voice saved for this language id wins if the engine still offers one with that exact
     * name; otherwise the best-quality voices of the locale's language are kept and the first is
     * taken, preferring a name containing GB for English.
     */
    private fun findVoice(language: GrammarItem, locale: Locale?): TtsVoice? {
        // check custom voice first
        val voices = getVoices()
        val customVoice: String? = settings.getStringSetting(language.id)

        if (customVoice != null && AndroidUtils.isNotEmpty(voices)) {
            if (!AndroidUtils.isEmpty(customVoice)) {
                val first = voices.firstOrNull { it.voiceName == customVoice }
                if (first != null) {
                    return first
                }
            }
        }

        // check locale after
        if (AndroidUtils.isNotEmpty(voices) && locale != null) {
            // Mutates voices in place, so the fallback below only sees the surviving voices.
            filterVoices(voices, locale)
            var suggestedVoice: TtsVoice? = null
            if (locale.isO3Language == "eng") {
                suggestedVoice = voices.find { it.voiceName.contains("GB") }
            }
            if (suggestedVoice == null && AndroidUtils.isNotEmpty(voices)) {
                // getVoices builds an insertion-ordered set, so this is the first surviving voice
                // in the engine's order.
                suggestedVoice = voices.iterator().next()
            }
            return suggestedVoice
        }

        return null
    }

    // keeps only the voices of the locale's language that have the best quality among them
    fun filterVoices(voices: MutableSet<TtsVoice>, locale: Locale) {
        if (AndroidUtils.isNotEmpty(voices)) {
            val iterator = voices.iterator()
            while (iterator.hasNext()) {
                if (!TtsEngines.isSameLanguage(locale, iterator.next().voice!!.locale)) {
                    iterator.remove()
                }
            }

            // Example: qualities 300, 400 and 400 keep only the two 400 voices; a set emptied by
            // the language filter falls back to normal quality and removes nothing more.
            val max = voices.maxBy { it.voice!!.quality }
            val maxQuality = max?.voice?.quality ?: Voice.QUALITY_NORMAL
            val iterator1 = voices.iterator()
            while (iterator1.hasNext()) {
                val quality = iterator1.next().voice!!.quality
                if (quality < maxQuality) {
                    iterator1.remove()
                }
            }
        }
    }

    fun isInitialized(): Boolean {
        return initialized.get()
    }

    val isReady: Boolean
        get() = isInitialized() && ready.get() && currentVoice != null


    // initialize
    override fun onInit(status: Int) {
        try {
            // Both flags are cleared first so that a failed callback leaves nothing marked ready
            // from before.
            initialized.set(false)
            ready.set(false)
            if (status == TextToSpeech.SUCCESS) {
                AppLog.debug("TextToSpeech init success")
                initialized.set(true)
                if (language != null) {
                    ready.set(setLanguage(language!!))
                }
            } else {
                currentVoice = null
                language = null
                AppLog.debug("TextToSpeech init failed, code $status")
            }
        } catch (e: Exception) {
            AppLog.exception("Error onInit tts.", e)
        }
        // Runs even after an exception and reports initialization only, not isReady.
        listener.onReadyChanged(isInitialized())
    }

    override fun toString(): String {
        return "TTSSpeaker [inited = " + isInitialized() + ", readyForSpeaking = readyForSpeaking, package = " + ttsPackage + ", lang = " + language + ", tts = " + tts + ']'
    }

    /**
     * Builds a fresh set on each call, empty when the engine or its voice list is null, so callers
     * such as filterVoices can mutate it.
     */
    fun getVoices(): MutableSet<TtsVoice> {
        val voices = mutableSetOf<TtsVoice>()
        if (tts != null && tts!!.voices != null) {
            tts!!.voices.forEach {
                voices.add(TtsVoice(it))
            }
        }
        return voices
    }

    fun speak(text: String) {
        // The id is the text's first seven characters, for example "Hello world" gives "Hello w";
        // texts sharing that prefix share an id.
        val utteranceId = text.substring(0, Math.min(text.length, 7))
        try {
            val ready = isInitialized() && isReady
            // Not being ready is only logged; speaking is still attempted.
            if (!ready) {
                AppLog.error("Error tts is not ready")
            }
            if (tts!!.isSpeaking) {
                AppLog.info("tts is speaking")
            }
            tts?.stop()
            // QUEUE_FLUSH after stop replaces anything queued with this text.
            tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId)
        } catch (e: Exception) {
            AppLog.exception("Error speaking [$text]", e)
            // Failures reach the listener with the generic ERROR code under the same id.
            listener.onUtteranceError(utteranceId, TextToSpeech.ERROR)
        } finally {
            AppLog.debug("time to speak ")
        }
    }
}
