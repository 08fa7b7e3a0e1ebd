/*
 * Forwards a speaker-icon click for the row at position to the adapter's listener, if one is set.
 */
package app.phrase.ui.list

import android.view.View

class SpeakerClickListener(private val adapter: PhraseListAdapter, private val position: Int) : View.OnClickListener{

    override fun onClick(view: View?) {
        adapter.listener?.onSpeakerClick(position)
    }
}
