/*
 * Callback through which LikeUsDialog reports its chosen LikeUsResult before dismissing.
 */
package app.dorbeno.search.util

internal interface ResultListener {
    fun onResult(result: LikeUsResult)
}
