/*
 * Toggles one row's star. It reads the current state from the icon's Boolean tag, swaps the image
 * and the tag, then reports an add or a remove. The group's favorite field is not changed here.
 */
package app.phrase.ui.list

import android.view.View
import android.widget.ImageView

class FavoriteClickListener(private val adapter: PhraseListAdapter, private val icon: ImageView, private val position: Int) : View.OnClickListener{

    override fun onClick(v: View?) {
        // The tag is set to the group's favorite value in getGroupView, so it is always a Boolean
        // for bound rows. For example, false leads to the on image, a true tag and
        // onFavoriteAdded.
        val wasFavorite = icon.tag as Boolean
        val button = v as ImageView
        button.setImageResource(adapter.icons[!wasFavorite]!!)
        button.tag = !wasFavorite
        adapter.listener?.apply {
            if (wasFavorite)
                onFavoriteRemoved(position)
            else
                onFavoriteAdded(position)
        }
    }
}
