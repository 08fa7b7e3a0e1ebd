package app.tts

interface TtsSettings {
    /**
     * Null when no engine has been stored.
     */
    var engine: String?

    val speechRate: Float

    fun getStringSetting(languageId: Int): String?

    fun setStringSetting(languageId: Int, value: String)
}
