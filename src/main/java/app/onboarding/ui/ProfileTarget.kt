/*
 * Declares five enum constants, TOPIC through PROFILE, in this order.
 */
package app.onboarding.ui

enum class ProfileTarget {
    TOPIC,
    PHRASE,

    ASK_GENDER,
    ASK_NATIVE_LANGUAGE,
    PROFILE,
}
