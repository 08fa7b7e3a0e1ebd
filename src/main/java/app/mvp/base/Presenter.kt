/*
 * Lifecycle callbacks every presenter receives, from creation through destruction.
 */
package app.mvp.base

interface Presenter {
    fun onCreate()
    fun onDestroy()
    fun onResume()
    fun onStart()
    fun onStop()
    fun onPause()
}
