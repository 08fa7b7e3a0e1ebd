/*
 * Base list adapter that keeps items in an ArrayList and recycles row views, storing a holder in
 * each view's tag. getView either reuses the holder of a recycled view, or inflates layoutResId
 * and creates a holder by reflection from the class name given to the constructor. It then calls
 * the subclass's bindItem. Failures at each step are logged rather than thrown.
 */
package app.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import app.log.AppLog

abstract class ViewHolderAdapter<T : SelectableItem, V : ListViewHolder>(
    var context: Context,
    listItemViewHolderClass: String,
    var layoutResId: Int
) : BaseAdapter() {

    val items = ArrayList<T>()
    var viewHolderClass: Class<*>? = null

    init {
        // Resolved once; an unknown class name makes the constructor throw ClassNotFoundException.
        viewHolderClass = Class.forName(listItemViewHolderClass)
    }

    abstract fun bindItem(position: Int, viewHolder: ListViewHolder)

    /**
     * Returns the new item's index, which is also its list position.
     */
    fun addItem(item: T): Int {
        val pos = items.size
        items.add(item)
        return pos
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): T? {

        return if (position >= 0 && position < items.size) {

            items[position]
        }
        else {

            null
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        var convertView: View? = convertView
        val viewHolder: V
        if (convertView != null) {

            @Suppress("UNCHECKED_CAST")
            viewHolder = try {

                convertView.tag as V
            }
            catch (e: Exception) {

                AppLog.exception("", e)
                return convertView
            }
        }
        else {

            val itemView: View = try {

                LayoutInflater.from(context).inflate(layoutResId, parent, false)
            }
            catch (e: Exception) {

                AppLog.exception("", e)
                return convertView
            }

            @Suppress("UNCHECKED_CAST")
            viewHolder = try {

                // The holder class needs a public no-argument constructor; bindView runs only for
                // freshly inflated views.
                val holder = viewHolderClass!!.newInstance() as V
                holder.bindView(itemView, position)
                itemView.tag = holder
                holder
            }
            catch (e: Exception) {

                AppLog.exception("", e)
                return itemView
            }
            convertView = itemView
        }

        try {

            // Binding errors are logged and the row view is still returned.
            bindItem(position, viewHolder)
        }
        catch (e: Exception) {

            AppLog.exception("", e)
        }

        return convertView
    }
}
