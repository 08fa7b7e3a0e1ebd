/*
 * Collects a layout id, clickable view ids and texts, then build() inflates them into a titleless
 * Dialog, shows it and sizes its window. Each clickable view gets a DialogButtonListener that
 * dismisses the dialog and hands the view id to callback. So callback must be set before the first
 * click, and dialog exists only once build() has run.
 */
package app.popup

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import app.onboarding.ui.DimenIds
import app.log.AndroidUtils

class DialogBuilder(
    val activity: Activity
) {
    val clickableViewIds = ArrayList<Int>()
    val views = mutableMapOf<Int, View>()
    val texts = mutableMapOf<Int, CharSequence>()
    var callback: DialogResultListener? = null
    var selectedIndex: Int? = -1
    var widthRatio: Float? = AndroidUtils.resolveThemeValue(activity, DimenIds.popupDialogSize).float
    lateinit var dialog: Dialog
    var layoutId: Int = 0

    fun setWidthRatio(scale: Float) {
        widthRatio = scale
    }

    fun setLayout(layoutId: Int) {
        this.layoutId = layoutId
    }

    /**
     * A view of the layout that closes the dialog and reports its id.
     */
    fun add(viewId: Int): DialogBuilder {
        // Ids are kept in call order; a repeated id just sets the same view's listener again.
        clickableViewIds.add(viewId)
        return this
    }

    fun addText(viewId: Int, text: CharSequence): DialogBuilder {
        texts[viewId] = text
        return this
    }

    /**
     * Builds the dialog from the layout, sized to widthRatio of the screen width, and shows it.
     */
    fun build(): Dialog {
        dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layoutId)
        for (id in clickableViewIds) {
            val view = dialog.findViewById<View>(id)
            view.setOnClickListener(DialogButtonListener(this, id))
            views[id] = view
        }
        for ((id, text) in texts) {
            dialog.findViewById<TextView>(id).text = text
        }
        dialog.show()
        // The window is sized after show(): a 1080 px screen with ratio 0.9 gives a 972 px wide
        // window with wrapped height.
        dialog.window!!.setLayout((AndroidUtils.getScreenWidth(activity) * widthRatio!!).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        return dialog
    }
}
