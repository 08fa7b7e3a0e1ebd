/*
 * Gives each integer code a string transform: every constant overrides transform with its own
 * rule, and callers pick a constant and pass it text. ROT13 rotates ASCII letters, NOTHING returns
 * the input unchanged, REVERSE reverses the characters, and BASE64 decodes Base64 text into a
 * UTF-8 string.
 */
package app.billing

import org.apache.commons.codec.binary.Base64
import java.nio.charset.StandardCharsets

enum class TextTransform(val code: Int) {

    ROT13(1) {
        override fun transform(input: String): String {
            val builder = StringBuilder()
            val length = input.length
            for (i in 0 until length) {
                var charCode = input[i].toInt()
                // Letters in the first half of either case move forward 13 and letters in the
                // second half move back 13. So 'a' (97) becomes 'n' (110) and 'z' (122) becomes
                // 'm' (109); digits, punctuation and non-ASCII letters pass through unchanged.
                if (('a'.toInt() <= charCode && charCode <= 'm'.toInt())
                    || ('A'.toInt() <= charCode && charCode <= 'M'.toInt())
                ) {
                    charCode += 13
                } else if (
                    ('n'.toInt() <= charCode && charCode <= 'z'.toInt())
                    || ('N'.toInt() <= charCode && charCode <= 'Z'.toInt())
                ) {
                    charCode -= 13
                }

                builder.append(charCode.toChar())
            }
            return builder.toString()
        }
    },
    NOTHING(2) {
        override fun transform(input: String): String {
            return input
        }
    },
    REVERSE(3) {
        override fun transform(input: String): String {
            return StringBuilder(input).reverse().toString()
        }
    },
    BASE64(4) {
        override fun transform(input: String): String {
            // The input is turned into UTF-8 bytes, decoded from Base64 and read back as UTF-8, so
            // it must already be Base64 text.
            val bytes = Base64().decode(input.toByteArray(Charsets.UTF_8))
            return String(bytes, StandardCharsets.UTF_8)
        }
    };

    abstract fun transform(input: String): String

    companion object
}
