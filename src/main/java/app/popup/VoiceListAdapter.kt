/*
 * Lists TTS voices by label, marking selectedPosition in the same way as StringListAdapter and
 * offering a say image on each row. Items are built from VoiceItemPair entries in order. For each
 * new row view, ViewHolderAdapter creates a VoiceViewHolder by reflection and bindItem fills it. A
 * tap on the say image calls onItemClick with the row position and a fresh pair holding that row's
 * text and voice.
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
import app.tts.TtsVoice

class VoiceListAdapter(context: Context, list: List<VoiceItemPair>): ViewHolderAdapter<VoiceListAdapter.VoiceItem, VoiceListAdapter.VoiceViewHolder>(context, VoiceViewHolder::class.java.name, LayoutIds.item_voice_list) {

    init {

        for (t in list) {

            addItem(VoiceItem(t.text, t.voice))
        }
    }

    /**
     * Needs a no-argument constructor, since the base adapter instantiates it from its class name.
     */
    @Suppress("unused")
    class VoiceViewHolder: ListViewHolder {
        override lateinit var view: View
        lateinit var textView: TextView
        lateinit var markedImage: ImageView
        lateinit var sayImage: ImageView

        override fun bindView(view: View, position: Int) {
            this.view = view
            this.textView = view.findViewById(ViewIds.textview_string)
            this.markedImage = view.findViewById(ViewIds.imageview_marked)
            this.sayImage = view.findViewById(ViewIds.imageview_say)
        }
    }

    class VoiceItem(var text: CharSequence, var voice: TtsVoice): SelectableItem(false)
    data class VoiceItemPair(val text: CharSequence, val voice: TtsVoice) {
        override fun toString(): String = "ItemPair(text=$text, voice=$voice)"
    }

    /**
     * Must be set by the owner before rows are bound; while it is null, taps on the say image do
     * nothing.
     */
    var onItemClick: ((Int, VoiceItemPair) -> Unit)? = null

    private val normalTypeface = Typeface.create("sans-serif", Typeface.NORMAL)
    private val markedTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
    /**
     * -1 means no row is marked; unlike StringListAdapter, there is no range-checked setter.
     */
    var selectedPosition: Int? = -1

    override fun bindItem(position: Int, viewHolder: ListViewHolder) {

        getItem(position)?.let { item ->

            (viewHolder as VoiceViewHolder).apply {

                val selected = (selectedPosition == position)

                textView.text = item.text
                textView.typeface = if (selected) markedTypeface else normalTypeface

                val color = if (selected) ResourceColors.colorPrimary else ResourceColors.colorText
                textView.setTextColor(AndroidUtils.getColor(viewHolder.view.context, color))

                // INVISIBLE keeps the marker's space in the row, unlike GONE in StringListAdapter.
                markedImage.visibility = if (selected) View.VISIBLE else View.INVISIBLE

                // Reattached on every bind, so a recycled row reports its current position and
                // item.
                sayImage.setOnClickListener { onItemClick?.invoke(position, VoiceItemPair(item.text, item.voice)) }
            }
        }
    }
}
