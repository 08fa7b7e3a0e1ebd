/*
 * Runs once per process start: it publishes itself as the static context and prepares string
 * resources and speech preferences. It then opens the bundled phrase data read-only and the user
 * data writable, and loads both into one model before resolving its languages. The speech manager
 * is created last.
 */
package com.syladex.dorbeno.dual.common

import android.app.Application
import android.content.Context
import app.dorbeno.search.language.TtsPreferences
import app.language.model.LanguageModel
import app.language.model.LanguageSettingsModel
import app.log.StringResources
import app.phrases.db.PhrasesAssetHelper
import app.phrases.db.UserDataHelper
import app.tts.TtsManager
import app.tts.TtsSettings

/**
 * Opens the phrase and user databases, loads the language model and owns the speech manager. Its
 * speech settings are kept in TtsPreferences.
 */
class DorbenoDualCommonApplication : Application(), TtsSettings {
    private lateinit var languageModel: LanguageSettingsModel
    var ttsManager: TtsManager? = null

    override fun onCreate() {
        super.onCreate()
        // Set first, so getContext works for anything run later in onCreate; before this point
        // getContext throws, because appContext is lateinit.
        appContext = this
        StringResources.getInstance().setContext(this)
        TtsPreferences.getInstance().init(this)

        val model = LanguageSettingsModel(this)
        model.phraseStore = PhrasesAssetHelper(this)
        model.userDataStore = UserDataHelper(this)
        // Each store is assigned before its database is read. The phrase data is opened only for
        // reading; the user data is opened writable.
        model.dictionary.database = model.phraseStore.readableDatabase
        model.dictionary.load()
        model._dbUser.database = model.userDataStore.writableDatabase
        model._dbUser.load()
        // Languages are resolved only after both databases have loaded.
        model.reloadLanguages()
        languageModel = model

        ttsManager = TtsManager.getInstance(packageManager, this)
    }

    fun getLanguageModel(): LanguageModel = languageModel

    override var engine: String?
        get() = TtsPreferences.getInstance().getTtsPackage()
        set(value) = TtsPreferences.getInstance().putString(TtsPreferences.PrefKey.TTS_PACKAGE, value ?: "")

    override val speechRate: Float
        get() = TtsPreferences.getInstance().prefs.getFloat(TtsPreferences.PrefKey.TTS_SPEECH_RATE.name, 1f)

    override fun getStringSetting(resourceId: Int): String? = TtsPreferences.getInstance().loadDefaultVoices()[resourceId]

    override fun setStringSetting(resourceId: Int, value: String) = TtsPreferences.getInstance().saveDefaultVoice(resourceId, value)

    companion object {
        private lateinit var appContext: Context

        @JvmStatic
        fun getContext(): Context = appContext
    }
}
