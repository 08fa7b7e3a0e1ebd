package app

import android.view.View
import android.widget.ImageView
import app.dorbeno.search.language.TtsPreferences
import app.onboarding.ui.AskGenderFragment
import app.onboarding.ui.R
import app.onboarding.ui.TopicFragment
import com.syladex.dorbeno.dual.common.FullscreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun cleanInstallOpensOnTheGenderQuestion() {
        val activity = Robolectric.buildActivity(FullscreenActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertTrue(fragment is AskGenderFragment)
        assertNotNull(activity.findViewById<ImageView>(R.id.imageview_man).drawable)
        assertNotNull(activity.findViewById<ImageView>(R.id.imageview_woman).drawable)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tabbar_control).visibility)
    }
}
