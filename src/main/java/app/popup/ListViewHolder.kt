/*
 * Row view contract: bindView caches child views so adapters can reuse them.
 */
package app.popup

import android.view.View

interface ListViewHolder {

    fun bindView(view: View, position: Int)
    val view: View
}
