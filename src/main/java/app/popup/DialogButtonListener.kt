/*
 * Dismisses the builder's dialog on a click, then reports the clicked view's id to callback.
 */
package app.popup

import android.view.View

class DialogButtonListener(
    val builder: DialogBuilder,
    val viewId: Int?
) : View.OnClickListener {
    override fun onClick(v: View?) {

        builder.dialog.dismiss()
        builder.callback!!.onResult(builder.dialog, viewId)
    }
}
