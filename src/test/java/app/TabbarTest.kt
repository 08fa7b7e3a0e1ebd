/*
 * Drives the bottom tab bar of an onboarded app through taps and real waits. One test checks that
 * each tab opens its screen and gives its label the selected colour while the other label keeps
 * the default colour. The other test checks how the bar switches between its minimized and
 * maximized layouts on taps and timers.
 */
package app

import android.view.View
import android.widget.TextView
import app.onboarding.ui.ProfileFragment
import app.onboarding.ui.R
import app.onboarding.ui.TopicFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TabbarTest : AppTest() {

    @Test
    fun tabsOpenTheirScreensInTheSelectedColour() {
        val activity = onboarded()
        val selected = activity.getColor(R.color.colorTabbarIconSelected)
        val other = activity.getColor(R.color.colorTabbarIconDefault)
        tap(activity.view(R.id.imageview_tabbar_profile))
        assertTrue(activity.screen() is ProfileFragment)
        assertEquals(selected, activity.view<TextView>(R.id.textview_tabbar_profile).currentTextColor)
        assertEquals(other, activity.view<TextView>(R.id.textview_tabbar_phrases).currentTextColor)
        // The profile tab is tapped on its icon and the phrases tab on its label, so both kinds of
        // view must switch tabs.
        tap(activity.view(R.id.textview_tabbar_phrases))
        assertTrue(activity.screen() is TopicFragment)
        assertEquals(selected, activity.view<TextView>(R.id.textview_tabbar_phrases).currentTextColor)
        assertEquals(other, activity.view<TextView>(R.id.textview_tabbar_profile).currentTextColor)
    }

    @Test
    fun barTogglesBetweenItsLayoutsOnTapsAndTimers() {
        val activity = onboarded()
        val minimized = activity.view<View>(R.id.constraintlayout_tabbar_minimized)
        val maximized = activity.view<View>(R.id.constraintlayout_tabbar_maximized)
        val bar = activity.view<View>(R.id.constraintLayout_tabbar)
        tap(bar)
        assertEquals(View.VISIBLE, maximized.visibility)
        // This is a real wall-clock sleep followed by idle(), so the test itself takes 2.3 s,
        // after which the bar must have collapsed to its minimized layout.
        Thread.sleep(2300)
        idle()
        assertEquals(View.VISIBLE, minimized.visibility)
        assertEquals(View.GONE, maximized.visibility)

        // A tab tap while the bar is minimized keeps the maximized layout hidden at first and
        // shows it only once 0.7 s have passed.
        tap(activity.view(R.id.imageview_tabbar_profile))
        assertEquals(View.GONE, maximized.visibility)
        Thread.sleep(700)
        idle()
        assertEquals(View.VISIBLE, maximized.visibility)
        assertEquals(View.GONE, minimized.visibility)
    }
}
