/*
 * Same as HideTabbarTask, but for a ResetTabbarOwner: it clears pendingTask, then posts a toggle.
 */
package app.tabbar

import java.util.TimerTask

class ResetTabbarTask(
    val owner: ResetTabbarOwner
) : TimerTask() {
    override fun run() {
        owner.tabbar.pendingTask = null
        owner.tabbar.tabbarContainer.post(ToggleTabbarRunnable(owner.tabbar))
    }
}
