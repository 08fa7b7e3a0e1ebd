package app.tts

interface TtsSettings {
    /**
     * Null when no engine has been stored.
     */
    var engine: String?

    val speechRate: Float

    fun getStringSetting(resourceId: Int): String?

    fun setStringSetting(resourceId: Int, value: String)
}
