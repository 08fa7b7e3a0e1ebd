/*
 * Checks which screen the app opens on under Robolectric. A clean start lands on the gender
 * question with both pictures loaded and the tab bar hidden. A user who has already been onboarded
 * lands on the topics with the bar shown.
 */
package app

import android.view.View
import android.widget.ImageView
import app.onboarding.ui.AskGenderFragment
import app.onboarding.ui.R
import app.onboarding.ui.TopicFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {
    @Test
    fun cleanInstallOpensOnTheGenderQuestion() {
        val activity = start()
        assertTrue(activity.screen() is AskGenderFragment)
        assertNotNull(activity.view<ImageView>(R.id.imageview_man).drawable)
        assertNotNull(activity.view<ImageView>(R.id.imageview_woman).drawable)
        // The bar must be GONE, not just INVISIBLE, so it takes no layout space while the question
        // is on screen.
        assertEquals(View.GONE, activity.view<View>(R.id.tabbar_control).visibility)
    }

    @Test
    fun setUpUserOpensOnTheTopics() {
        val activity = onboarded()
        assertTrue(activity.screen() is TopicFragment)
        assertEquals(View.VISIBLE, activity.view<View>(R.id.tabbar_control).visibility)
    }
}
