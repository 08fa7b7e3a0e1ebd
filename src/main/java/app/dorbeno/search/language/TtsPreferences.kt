/*
 * Stores app preferences on PreferenceStore, keyed by PrefKey, whose optional argument gives each
 * key's default. One lazily created instance is shared through getInstance. Default voices are
 * kept as a string set of pipe-joined entries; saveDefaultVoice loads them into a map, replaces
 * one entry and writes the whole set back.
 */
package app.dorbeno.search.language

import app.grammar.LanguageType
import app.log.AndroidUtils
import app.log.AppLog
import app.log.PreferenceStore
import app.mvp.screen.Gender

class TtsPreferences : PreferenceStore<TtsPreferences.PrefKey>() {
  enum class PrefKey(override val defaultValue: Any? = null) : PreferenceStore.PreferenceKey {
    LIKE_US_WANT_TO_SHOW,
    LIKE_US_COUNTER,
    LIKE_US_LAST_DATE,
    LIKE_US_HAS_BEEN_SHOWED,
    LIKE_US_WANT_TO_SHOW_SECOND_TRY,
    LAST_VERSION_CODE,
    NATIVE_LANGUAGE_ID(LanguageType.RUS.id),
    TARGET_LANGUAGE_ID(LanguageType.ENG.id),
    LANGUAGE_DIRECTION(false),
    LANGUAGES_WERE_SETUP,
    INITIAL_VERSION,
    KEY_FUNCTORS,
    TTS_PACKAGE,
    TTS_SPEECH_RATE,
    DEFAULT_TTS_VOICES,
    GENDER(Gender.MAN.value),
    AUTOMATIC_PRONUNCIATION_AFTER_PHRASE_OPENING(true)

    ;
  }

  companion object {

    private val instance = lazy { TtsPreferences() }

    fun getInstance(): TtsPreferences = instance.value
  }

  fun getTtsPackage(): String? = this.getString(PrefKey.TTS_PACKAGE, "")

  fun saveDefaultVoice(languageId: Int, voiceKey: String) {
    // Empty voice keys are ignored, so a stored voice for that language stays as it was.
    if (!AndroidUtils.isEmpty(voiceKey)) {
      val defaultVoices = loadDefaultVoices()
      defaultVoices[languageId] = voiceKey
      val toStore = mutableSetOf<String>()

      // Language id 2 with voice key v becomes "2|v", the form loadDefaultVoices splits back.
      defaultVoices.keys.forEach { language -> toStore.add(String.format("%d|%s", language, defaultVoices[language])) }

      getInstance().setStringSet(PrefKey.DEFAULT_TTS_VOICES, toStore)
    }
  }

  /**
   * Weird map of language + voiceKey
   */
  fun loadDefaultVoices(): MutableMap<Int, String> {
    val languageToVoice = mutableMapOf<Int, String>()
    if (getInstance().contains(PrefKey.DEFAULT_TTS_VOICES)) {
      try {
        for (voiceInfo in getInstance().getStringSet(PrefKey.DEFAULT_TTS_VOICES)!!) {
          // Entries without exactly two parts are skipped; a non-numeric id throws, which ends the
          // loop but keeps entries already parsed.
          val voice = voiceInfo.split("\\|".toRegex(), limit = 0).dropLastWhile { it.isEmpty() }.toTypedArray()
          if (voice.size == 2) {
            languageToVoice[voice[0].toInt()] = voice[1]
          }
        }
      } catch (e: Exception) {
        AppLog.exception("getDefaultVoiceKeys", e)
      }

    }
    return languageToVoice
  }

}
