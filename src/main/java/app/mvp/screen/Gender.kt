/*
 * Speaker gender with a fixed integer code: MAN 0, WOMAN 1.
 */
package app.mvp.screen

enum class Gender(val value : Int) {
    MAN(0), WOMAN(1)
}
