package app.tts

interface TtsSettings {
    /**
     * Returns null when no engine has been stored.
     */
    fun getEngine(): String?

    fun setEngine(engine: String)

    fun getSpeechRate(): Float

    fun getStringSetting(resourceId: Int): String?

    fun setStringSetting(resourceId: Int, value: String)
}
