/*
 * The three outcomes of the like-us dialog, handled by DialogResultHandler.
 */
package app.dorbeno.search.util

enum class LikeUsResult {
    RATE,
    FEEDBACK,
    SHOW_LATE
}
