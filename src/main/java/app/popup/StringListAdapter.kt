/*
 * Lists text rows and marks at most one row, the one at selectedPosition, with a lighter typeface,
 * the primary color and a visible marker image. Items are copied from the constructor list in
 * order. For each new row view, ViewHolderAdapter creates a StringViewHolder by reflection before
 * bindItem fills it. The marking is decided at bind time, so a changed selection appears only when
 * the rows are bound again.
 */
package app.popup

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.onboarding.ui.LayoutIds
import app.onboarding.ui.ResourceColors
import app.onboarding.ui.ViewIds
import app.log.AndroidUtils

class StringListAdapter(context: Context, list: List<CharSequence>
) : ViewHolderAdapter<StringListAdapter.StringItem, StringListAdapter.StringViewHolder>
                (context, StringViewHolder::class.java.name, LayoutIds.item_string_list) {

    init {
        if ( list.isNotEmpty() ) {
            for (t in list) {
                addItem(StringItem(t))
            }
        }
    }

    /**
     * Needs a no-argument constructor, since the base adapter instantiates it from its class name.
     */
    @Suppress("unused")
    class StringViewHolder: ListViewHolder {
        override lateinit var view: View
        lateinit var textView: TextView
        lateinit var markedImage: ImageView

        override fun bindView(view: View, position: Int) {
            this.view = view
            this.textView = this.view.findViewById(ViewIds.textview_string)
            this.markedImage = this.view.findViewById(ViewIds.imageview_marked)
        }
    }

    class StringItem(
        var text: CharSequence
    ): SelectableItem(false)

    private val normalTypeface = Typeface.create("sans-serif", Typeface.NORMAL)
    private val markedTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
    /**
     * -1 means no row is marked.
     */
    var selectedPosition: Int? = -1

    fun setSelectedPosition(position: Int) {

        // Out-of-range values are ignored: with 3 items, 0 to 2 are accepted, while 3 or -1 leave
        // the old value.
        if ( position in 0..<items.count() ) {

            selectedPosition = position
        }
    }

    override fun bindItem(position: Int, viewHolder: ListViewHolder) {

        getItem(position)?.let { item ->

            (viewHolder as StringViewHolder).apply {

                val selected = (selectedPosition == position)

                textView.text = item.text
                textView.typeface = if (selected) markedTypeface else normalTypeface

                val color = if (selected) ResourceColors.colorPrimary else ResourceColors.colorText
                textView.setTextColor(AndroidUtils.getColor(viewHolder.view.context, color))

                markedImage.visibility = if (selected) View.VISIBLE else View.GONE
            }
        }
    }
}
