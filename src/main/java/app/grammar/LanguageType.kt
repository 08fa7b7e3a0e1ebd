/*
 * Maps each supported language to a fixed numeric id, a three-letter code, an English name and the
 * Locale used for speech, and finds a language by its id.
 */
package app.grammar

import java.util.Locale

/**
 * Languages of the phrase data; id is the lang_id of its topics.
 */
enum class LanguageType(private val _id: Int, private val _code: String, private val _name: String, val locale: Locale) : GrammarItem {
    /**
     * Ids run from 1 to 8 in declaration order, so fromId(3) gives SPA and fromId(9) gives null.
     */
    ENG(1, "eng", "English", Locale.UK),
    RUS(2, "rus", "Russian", Locale("ru", "RU")),
    SPA(3, "spa", "Spanish", Locale("es", "ES")),
    POR(4, "por", "Portuguese", Locale("pt", "PT")),
    POL(5, "pol", "Polish", Locale("pl", "PL")),
    ITA(6, "ita", "Italian", Locale.ITALY),
    GER(7, "ger", "German", Locale.GERMANY),
    FRE(8, "fre", "French", Locale.FRANCE);

    /**
     * Always the same Locale as locale.
     */
    val localeForTTS: Locale
        get() = locale

    override fun getId(): Int = _id
    override fun getCode(): String = _code
    override fun getName(): String = _name

    companion object {
        /**
         * Null for an id that no language has.
         */
        @JvmStatic
        fun fromId(id: Int): LanguageType? = values().firstOrNull { it._id == id }
    }
}
