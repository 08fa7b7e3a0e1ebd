package app.phrase.ui.list

import android.view.View

/*
    Forwards clicks on a locked item's arrow to the listener
*/
class LockedClickListener(private val adapter: PhraseListAdapter, private val position: Int) : View.OnClickListener{

    /**
     * The click is ignored when the adapter has no listener set.
     */
    override fun onClick(view: View?) {
        adapter.listener?.onLockedClick(position)
    }
}
