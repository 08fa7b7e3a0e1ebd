/*
 * Binds a list of Info entries to profile rows. getView reuses or inflates a row and writes the
 * name. It then picks one of two selectable labels by the readonly flag and hides the other. The
 * chosen label shows selectableName and passes taps to the optional listener with the row
 * position, or is hidden when that name is empty.
 */
package app.phrase.ui.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.log.AndroidUtils
import app.onboarding.ui.LayoutIds
import app.onboarding.ui.ViewIds

class ProfileAdapter(private val context: Context,
                     private val dataSource: List<Info>, private val listener: ItemClickListener?
) : BaseAdapter() {

    /**
     * Called when a row's selectable label is tapped; it receives the adapter position, not the
     * item.
     */
    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    private val inflater: LayoutInflater
            = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater


    override fun getCount(): Int {
        return dataSource.size
    }

    override fun getItem(position: Int): Any {
        return dataSource[position]
    }

    /**
     * The position doubles as the id, so ids shift whenever dataSource changes order or size.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View = convertView ?: inflater.inflate(LayoutIds.list_item_profile, parent, false)

        val titleTextView = view.findViewById<TextView>(ViewIds.textview_name)
        val selectableTextView = view.findViewById<TextView>(ViewIds.textview_selectable_name)
        val selectableDisabledTextView = view.findViewById<TextView>(ViewIds.textview_selectable_name_disabled)

        val item = getItem(position) as Info

        titleTextView.text = item.name

        // Read-only items show the disabled variant of the selectable label
        val textView = if (item.readonly) selectableDisabledTextView else selectableTextView
        // Both visibilities are set on every bind because a recycled convertView may still hold
        // the opposite state.
        selectableTextView.visibility = if (item.readonly) View.GONE else View.VISIBLE
        selectableDisabledTextView.visibility = if (item.readonly) View.VISIBLE else View.GONE

        if (AndroidUtils.isNotEmpty(item.selectableName)) {
            textView.text = item.selectableName
            textView.visibility = View.VISIBLE
            // A new listener replaces any left on a recycled row; with a null listener taps do
            // nothing.
            textView.setOnClickListener {
                this.listener?.onItemClick(position)
            }
        } else {
            textView.visibility = View.GONE
        }

        return view
    }

    data class Info(var name: String?, var selectableName: String?, val readonly: Boolean, val action: () -> Unit?)
}
