/*
 * Turns a row tap into PopupListDialog.finish with that row's position and OK.
 */
package app.popup

import android.view.View
import android.widget.AdapterView

class DialogItemClickListener(
    val dialog: PopupListDialog
): AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {

        PopupListDialog.finish(dialog, position, DialogResult.OK)
    }
}
