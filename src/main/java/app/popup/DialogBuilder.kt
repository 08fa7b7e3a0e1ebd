package app.popup

import android.app.Activity
import android.app.Dialog
import android.view.View

import app.onboarding.ui.DimenIds
import app.log.AndroidUtils

class DialogBuilder(
    val activity: Activity
) {
    val items = ArrayList<Int>()
    val views = mutableMapOf<Int, View>()
    val texts = mutableMapOf<Int, CharSequence>()
    var callback: DialogResultListener? = null
    var selectedIndex: Int? = -1
    var textScale: Float? = AndroidUtils.resolveThemeValue(activity, DimenIds.popupDialogSize).float
    /**
     * Must be assigned before any button is clicked, or reading it throws.
     */
    lateinit var dialog: Dialog
}
