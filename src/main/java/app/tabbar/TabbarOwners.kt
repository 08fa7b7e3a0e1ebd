/*
 * Two separate interfaces each expose one TabbarView, so a type implements whichever owner role it
 * fills.
 */
package app.tabbar

import com.syladex.dorbeno.dual.common.controls.TabbarView

/**
 * The tab bar that a HideTabbarTask switches.
 */
interface HideTabbarOwner {
    val tabbar: TabbarView
}

/**
 * The tab bar that a ResetTabbarTask switches.
 */
interface ResetTabbarOwner {
    val tabbar: TabbarView
}
