package app.dorbeno.search.util

import app.log.AndroidUtils
import java.text.Normalizer
import java.util.regex.Pattern

object TextNormalizer {

    private val COMBINING_MARKS = Pattern.compile("\\p{M}+|\\p{InCombiningDiacriticalMarks}+")

    /**
     * Decomposes accented letters with NFD, drops the combining marks, then lowercases; empty
     * input or any exception gives an empty string.
     */
    fun normalizeText(text: String): String {
        return if (!AndroidUtils.isEmpty(text)) {
            try {
                val temp = Normalizer.normalize(text, Normalizer.Form.NFD)
                COMBINING_MARKS.matcher(temp).replaceAll("").toLowerCase()
            } catch (e: Exception) {
                ""
            }

        } else ""
    }
}
