/*
 * Shows a ListAdapter in a titleless Dialog with a transparent background, either centered
 * horizontally or placed below anchorView. show() builds a new dialog on every call and reads
 * every setting at that point, so settings must be changed before it. A row tap goes through
 * DialogItemClickListener to the companion finish(), which dismisses the dialog and passes the
 * position to resultListener.
 */
package app.popup

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.ListAdapter
import android.widget.ListView

import app.onboarding.ui.DimenIds
import app.onboarding.ui.LayoutIds
import app.onboarding.ui.ViewIds
import app.log.AndroidUtils
import app.log.AppLog

class PopupListDialog constructor(
    val context: Context,
    val adapter: ListAdapter
) {
    var listView: ListView? = null
    var layout: LinearLayout? = null
    var dialog: Dialog? = null

    var resultListener: SelectionListener? = null
    var anchorView: View? = null

    /**
     * Passed inverted to setCancelable, so the default true keeps back presses and outside taps
     * from closing the dialog.
     */
    var nonCancelable: Boolean = true
    var gravity: Int = Gravity.CENTER_HORIZONTAL
    var matchAnchorWidth: Boolean = true
    var dimAmount: Float = 0.8f
    /**
     * For example, 0.8 on a 1000 px screen gives an 800 px wide list layout.
     */
    var widthRatio: Float? = AndroidUtils.resolveThemeValue(context, DimenIds.popupDialogSize).float

    fun setWidthRatio(widthRatio: Float): PopupListDialog {
        this.widthRatio = widthRatio
        return this
    }

    fun show(): Dialog {

        dialog = Dialog(context)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setCancelable(!nonCancelable)

        dialog!!.window!!.setDimAmount(dimAmount)

        dialog!!.setContentView(LayoutIds.dialog_popup_list)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layout = dialog!!.findViewById(ViewIds.toast_layout_root)
        listView = dialog!!.findViewById(ViewIds.listview_items)
        // Failures while wiring the list or sizing the layout are logged, and the dialog is still
        // positioned and shown.
        try {

            listView!!.adapter = adapter
            listView!!.onItemClickListener = DialogItemClickListener(this)

            val layoutParams = layout!!.layoutParams
            layoutParams.width = (widthRatio!! * AndroidUtils.getScreenWidth(context)).toInt()

            anchorView?.let {
                if ( matchAnchorWidth ) {
                    val rect = AndroidUtils.getViewBounds(it)
                    // Ширина в пикселях
                    val width = rect.width()
                    // A positive anchor width replaces the ratio width; a zero width keeps the
                    // ratio width.
                    if (width > 0) {
                        layoutParams.width = width
                    }
                }
            }

            layout!!.layoutParams = layoutParams

        }
        catch (e: Exception) {

            AppLog.exception("build", e)
        }

        if (anchorView != null) {

            val window = dialog!!.window!!

            // Set the popup to appear directly below the anchor view
            val params = window.attributes

            // TOP is added so that params.y is an offset from the top edge, while the horizontal
            // placement comes from gravity.
            params.gravity = gravity or Gravity.TOP
            val rect = AndroidUtils.getViewBounds(anchorView!!)
            val statusBarHeight = context.resources.getIdentifier("status_bar_height", "dimen", "android").let { if (it > 0) context.resources.getDimensionPixelSize(it) else 0 }
            // For example, an anchor bottom of 400 px, a 60 px status bar and dpToPx(10) returning
            // 30 give y = 370.
            params.y = rect.bottom - statusBarHeight + AndroidUtils.dpToPx(10) // Position below the anchor view

            window.attributes = params
        }

        dialog!!.show()

        return dialog!!
    }

    companion object {

        fun finish(dialog: PopupListDialog, position: Int?, result: DialogResult) {

            val res = SelectionResult()
            // position must be non-null; the listener, if set, runs after the dismiss.
            res.position = position!!
            // The reported result is always OK, whatever is passed in
            res.result = DialogResult.OK

            dialog.dialog!!.dismiss()
            dialog.resultListener?.onSelected(res)
        }
    }
}
