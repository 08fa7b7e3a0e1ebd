/*
 * Swaps a TabbarView's layouts. With animating false, it shows the maximized layout, hides the
 * minimized one and sets animating true; otherwise it does the reverse. Any pending task is
 * cancelled. When animating turns true, refreshAfterLayout is scheduled 2000 ms later and the tab
 * colors are updated.
 */
package app.tabbar

import android.view.View

import com.syladex.dorbeno.dual.common.controls.TabbarView

import java.util.TimerTask

class ToggleTabbarRunnable(
    val tabbar: TabbarView
): Runnable { override fun run() {

    tabbar.maximizedLayout.visibility = if (tabbar.animating) { View.GONE } else { View.VISIBLE }
    tabbar.minimizedLayout.visibility = if (tabbar.animating) { View.VISIBLE } else { View.GONE }
    tabbar.animating = !tabbar.animating

    val task = tabbar.pendingTask
    if (task != null ) {
        task.cancel()
        tabbar.pendingTask = null
    }

    if (tabbar.animating) {
        val toggleTask = object: TimerTask() { override fun run() {
            tabbar.pendingTask = null
            TabbarView.refreshAfterLayout(tabbar)
        }}
        tabbar.timer.schedule(toggleTask, 2000L)
        tabbar.pendingTask = toggleTask
        tabbar.updateTabColors()
    }
}}
