/*
 * A two-tab bar view that inflates its layout into itself, keeps the tab icons and labels, and
 * tints the selected tab. Tapping a tab's icon or label sets currentTab, which recolors the tabs,
 * then notifies onTabListener, cancels any earlier delayed task and schedules a new one on timer
 * 500 ms later: HideTabbarTask for phrases, ResetTabbarTask for profile. Tapping the container
 * posts a ToggleTabbarRunnable instead. The view hands itself to those tasks through the tabbar
 * property of the owner interfaces.
 */
package com.syladex.dorbeno.dual.common.controls

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.log.AndroidUtils
import app.onboarding.ui.LayoutIds
import app.onboarding.ui.ResourceColors
import app.onboarding.ui.ViewIds
import app.tabbar.HideTabbarOwner
import app.tabbar.HideTabbarTask
import app.tabbar.ResetTabbarOwner
import app.tabbar.ResetTabbarTask
import app.tabbar.ToggleTabbarRunnable
import java.util.Timer
import java.util.TimerTask

class TabbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), HideTabbarOwner, ResetTabbarOwner {
    override val tabbar: TabbarView
        get() = this
    var onTabListener: OnTabListener? = null
    var animating = false
    /**
     * Holds the last scheduled task so the next tab tap can cancel it: tapping phrases at 0 ms and
     * profile at 300 ms cancels the hide task, and only the reset task runs, at 800 ms.
     */
    var pendingTask: TimerTask? = null
    /**
     * One timer thread runs the tab bar's delayed tasks; a cancelled task leaves no thread behind.
     */
    val timer = Timer()

    interface OnTabListener {
        fun onTabSelected(tab: Tab)
    }

    enum class Tab(value: Int) {
        PHRASES(1), PROFILE(2)
    }

    /**
     * The initializer writes the backing field without calling the setter, so no colors are
     * applied until a tab is tapped or updateTabColors is called.
     */
    var currentTab = Tab.PHRASES
        set(value) {
            field = value
            updateTabColors()
        }

    val tabbarContainer: ConstraintLayout
    val minimizedLayout: ConstraintLayout
    val maximizedLayout: ConstraintLayout
    private val phrasesIcon: ImageView
    private val profileIcon: ImageView
    private val phrasesLabel: TextView
    private val profileLabel: TextView

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(LayoutIds.tabbar_view_layout, this)
        tabbarContainer = findViewById(ViewIds.constraintLayout_tabbar)
        minimizedLayout = findViewById(ViewIds.constraintlayout_tabbar_minimized)
        maximizedLayout = findViewById(ViewIds.constraintlayout_tabbar_maximized)
        phrasesIcon = findViewById(ViewIds.imageview_tabbar_phrases)
        profileIcon = findViewById(ViewIds.imageview_tabbar_profile)
        phrasesLabel = findViewById(ViewIds.textview_tabbar_phrases)
        profileLabel = findViewById(ViewIds.textview_tabbar_profile)
        tabbarContainer.setOnClickListener { refreshAfterLayout(this) }

        // Shared by the phrases icon and label; the timer runs the scheduled task on its own
        // background thread, not on the main thread.
        val phrasesTab: () -> Unit = {
            currentTab = Tab.PHRASES
            onTabListener?.onTabSelected(currentTab)
            pendingTask?.cancel()
            val timerTask: TimerTask = HideTabbarTask(this@TabbarView)
            timer.schedule(timerTask, 500)
            pendingTask = timerTask
            updateTabColors()
        }
        val profileTab: () -> Unit = {
            currentTab = Tab.PROFILE
            onTabListener?.onTabSelected(currentTab)
            pendingTask?.cancel()
            val timerTask: TimerTask = ResetTabbarTask(this@TabbarView)
            timer.schedule(timerTask, 500)
            pendingTask = timerTask
            updateTabColors()
        }
        phrasesIcon.setOnClickListener { phrasesTab() }
        profileIcon.setOnClickListener { profileTab() }
        phrasesLabel.setOnClickListener { phrasesTab() }
        profileLabel.setOnClickListener { profileTab() }
    }


    fun updateTabColors() {
        val colorResPhrases: Int
        val colorResProfile: Int
        if (currentTab == Tab.PHRASES) {
            colorResPhrases = ResourceColors.colorTabbarIconSelected
            colorResProfile = ResourceColors.colorTabbarIconDefault
        } else {
            colorResPhrases = ResourceColors.colorTabbarIconDefault
            colorResProfile = ResourceColors.colorTabbarIconSelected
        }
        // SRC_IN replaces the icon's colors with the tint while keeping its transparent areas.
        phrasesIcon.setColorFilter(AndroidUtils.getColor(context, colorResPhrases), PorterDuff.Mode.SRC_IN)
        phrasesLabel.setTextColor(AndroidUtils.getColor(context, colorResPhrases))
        profileIcon.setColorFilter(AndroidUtils.getColor(context, colorResProfile), PorterDuff.Mode.SRC_IN)
        profileLabel.setTextColor(AndroidUtils.getColor(context, colorResProfile))
    }

    companion object {
        @JvmStatic
        fun refreshAfterLayout(tabbarView: TabbarView) {
            // Posting defers the toggle to a later turn of the main thread's message queue instead
            // of running it inside the click handler.
            tabbarView.tabbarContainer.post(ToggleTabbarRunnable(tabbarView))
        }
    }
}
