/*
 * Shows phrases as rows of an expandable list in which every group has zero children, so expanding
 * a row only restyles that row. getGroupView inflates or reuses a premium-header or phrase layout,
 * fills it with the group's texts from the presenter, and wires its icons to small click
 * listeners. Each listener forwards the row position to the PhraseActionListener held in listener.
 * Star images come from the icons map, which FavoriteClickListener also reads. deleteMode decides
 * whether the delete icon is wired and shown.
 */
package app.phrase.ui.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat

import app.log.AndroidUtils
import app.mvp.contract.WordListView
import app.onboarding.ui.DrawableIds
import app.onboarding.ui.LayoutIds
import app.onboarding.ui.StyleIds
import app.onboarding.ui.ViewIds
import app.phrases.model.Phrase

class PhraseListAdapter(val context: Context, val groups: List<PhraseGroup>, val presenter : WordListView) : BaseExpandableListAdapter() {

    fun createPhraseView() : View{
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with a null parent, so the root layout's own layout params are not applied
        // here; getGroupView later adjusts the outer layout's height itself.
        return inflater.inflate(LayoutIds.list_item_phrase, null)
    }

    fun createPremiumHeaderView() : View{
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return inflater.inflate(LayoutIds.list_item_phrase_premium_header, null)
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        // Throws if the group's translations list is null; with getChildrenCount returning 0, the
        // list never asks for children.
        return groups[groupPosition].translations!![childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Ids are plain positions, which is consistent with hasStableIds returning false.
        return childPosition.toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        // Groups have no children (see getChildrenCount)
        return convertView!!
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return 0
    }

    override fun getGroup(groupPosition: Int): Any? {
        // The group object is the Phrase itself and may be null for header rows or rows without a
        // phrase.
        return groups[groupPosition].phrase
    }

    override fun getGroupCount(): Int {
        return groups.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * When true, expanded rows show the delete icon instead of the star, and the delete icon gets
     * a click listener.
     */
    var deleteMode = false
    var listener : PhraseActionListener? = null

    /**
     * Maps favorite state to the star drawable: false gives the off image and true gives the on
     * image.
     */
    var icons = mutableMapOf<Boolean, Int>()

    init {
        icons[false] = DrawableIds.ic_favorite_off;
        icons[true] = DrawableIds.ic_favorite_on;
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {

        // Both texts come from the presenter; translation is null when the group has no phrase.
        val translation = groups[groupPosition].phrase?.let { presenter.getPhraseTexts(it) }
        val locked = groups[groupPosition].locked
        val header = groups[groupPosition].header
        // Only the first entry of translations feeds the two gendered lines; a null or empty list
        // leaves this null.
        val translationToExtended = groups[groupPosition].translations?.firstOrNull()?.let { presenter.getPhraseTexts(it) }

        var view = convertView
        // The tag marks the layout type of a view, 1 for header and 0 for phrase. A recycled view
        // of the other type is replaced by a fresh inflation rather than rebound. For example, a
        // phrase view with tag 0 offered for a header row is dropped.
        if (header){
            if (view == null)
                view = createPremiumHeaderView()
            if (view.tag != 1)
                view = createPremiumHeaderView()
            view.tag = 1
            view.visibility = View.VISIBLE
            // Header rows return here, so none of the phrase binding below touches them.
            return view
        }else{
            if (view == null)
                view = createPhraseView()
            if (view.tag == 1)
                view = createPhraseView()
            view.tag = 0
        }

        val title = view.findViewById<View>(ViewIds.textview_header) as TextView
        val star = view.findViewById<View>(ViewIds.imageview_favorite) as ImageView
        // The star's tag carries the favorite state that FavoriteClickListener reads and flips.
        star.tag = groups[groupPosition].favorite
        star.setImageResource(icons[groups[groupPosition].favorite]!!)

        star.setOnClickListener(FavoriteClickListener(this, star, groupPosition))

        val speaker = view.findViewById<View>(ViewIds.imageview_speaker) as ImageView
        speaker.setOnClickListener(SpeakerClickListener(this, groupPosition));

        // Locked rows route arrow clicks to onLockedClick, other rows to onArrowClick. The lookup
        // may return null, hence the safe calls.
        if (locked){
            view.findViewById<ImageView>(ViewIds.imageview_arrow)?.setOnClickListener(null)
            view.findViewById<ImageView>(ViewIds.imageview_arrow)?.setOnClickListener(LockedClickListener(this, groupPosition))
        }else{
            view.findViewById<ImageView>(ViewIds.imageview_arrow)?.setOnClickListener(null)
            view.findViewById<ImageView>(ViewIds.imageview_arrow)?.setOnClickListener(ArrowClickListener(this, groupPosition))
        }

        // Outside deleteMode, the delete icon keeps whatever listener a recycled view already had,
        // but it is hidden below.
        if (deleteMode){
            val remove = view.findViewById<View>(ViewIds.imageview_delete_phrase) as ImageView
            remove.setOnClickListener(DeleteClickListener(this, groupPosition))
        }


        val arrow = view.findViewById<ImageView>(ViewIds.imageview_arrow)
        val remove = view.findViewById<ImageView>(ViewIds.imageview_delete_phrase)
        val innerLayout = view.findViewById<ConstraintLayout>(ViewIds.constraintlayout_sub_main)
        val outerLayout = view.findViewById<ConstraintLayout>(ViewIds.constraintlayout_main)

        val toManText = view.findViewById<TextView>(ViewIds.textview_translation_to_m)
        val toWomanText = view.findViewById<TextView>(ViewIds.textview_translation_to_f)


        // INVISIBLE rather than GONE keeps the inner area's space when there is no phrase.
        innerLayout.visibility = if (translation != null) View.VISIBLE else View.INVISIBLE
        innerLayout.alpha = if (locked) 0.75f else 1.0f

        val params = outerLayout.layoutParams
        if(params != null){
            // Rows with a phrase wrap their content; rows without one get a fixed 50 dp height,
            // converted to pixels.
            params.height = if (translation != null) ViewGroup.LayoutParams.WRAP_CONTENT else AndroidUtils.dpToPx(50)
            outerLayout.layoutParams = params
        }


        // When either text set is null, the titles, icons and visibilities below are not set for
        // this bind.
        if (translation != null && translationToExtended != null){
            // The gender suffixes are added only when both the man and woman texts are present.
            val extended = AndroidUtils.isNotEmpty(translationToExtended.first) && AndroidUtils.isNotEmpty(translationToExtended.second)

            if (AndroidUtils.isNotEmpty(translationToExtended.first)){
                val genderSubtitle = " (\ud83d\udc68)"
                // The format always inserts a space. With text "Hola" and no suffix, the result is
                // "Hola " with a trailing space.
                val modifiedText = String.format("%s %s", translationToExtended.first, if(extended) genderSubtitle else "")
                toManText.text = modifiedText
            }
            if (AndroidUtils.isNotEmpty(translationToExtended.second)){
                val genderSubtitle = " (\ud83d\udc69)"
                val modifiedText = String.format("%s %s", translationToExtended.second, if(extended) genderSubtitle else "")
                toWomanText.text = modifiedText
            }

            // Unlocked rows switch between an expanded look (up arrow, speaker, star or delete
            // icon, gendered lines) and a collapsed look that hides all of them.
            if (!locked){
                if (isExpanded){
                    arrow.setImageResource(DrawableIds.ic_arrow_up)
                    TextViewCompat.setTextAppearance(title, StyleIds.styleTextSrcPhraseExtended)
                    speaker.visibility = View.VISIBLE
                    star.visibility = if(deleteMode) View.GONE else View.VISIBLE
                    remove.visibility = if(deleteMode) View.VISIBLE else View.GONE
                    toManText.visibility = if(AndroidUtils.isNotEmpty(translationToExtended.first)) View.VISIBLE else View.GONE
                    toWomanText.visibility = if(AndroidUtils.isNotEmpty(translationToExtended.second)) View.VISIBLE else View.GONE
                    innerLayout.setBackgroundResource(DrawableIds.list_phrase_extended_background_shape)
                } else {
                    arrow.setImageResource(DrawableIds.ic_arrow_down)
                    TextViewCompat.setTextAppearance(title, StyleIds.styleTextSrcPhraseCollapsed)
                    speaker.visibility = View.GONE
                    star.visibility = View.GONE
                    remove.visibility = View.GONE
                    toManText.visibility = View.GONE
                    toWomanText.visibility = View.GONE
                    innerLayout.setBackgroundResource(DrawableIds.list_phrase_collapsed_background_shape)
                }
            } else{
                // Locked groups are kept collapsed.
                val expandedList = parent as ExpandableListView
                expandedList.collapseGroup(groupPosition)

                arrow.setImageResource(DrawableIds.ic_lock)
                TextViewCompat.setTextAppearance(title, StyleIds.styleTextSrcPhraseCollapsed)
                speaker.visibility = View.GONE
                star.visibility = View.GONE
                remove.visibility = View.GONE
                toManText.visibility = View.GONE
                toWomanText.visibility = View.GONE
                innerLayout.setBackgroundResource(DrawableIds.list_phrase_collapsed_background_shape)
            }
            innerLayout.visibility = View.GONE
            innerLayout.visibility = View.VISIBLE

            // The title shows the first text, or the second text when the first is empty.
            title.text = if (AndroidUtils.isNotEmpty(translation.first)) translation.first else translation.second
        }
        return view
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * One row's data: header rows use the premium header layout, locked rows stay collapsed with a
     * lock icon, and favorite seeds the star. flag is accepted but not stored.
     */
    class PhraseGroup(var phrase: Phrase?, var favorite : Boolean, val locked : Boolean, var translations : List<Phrase>?, flag : Boolean, val header: Boolean)

    /**
     * Every callback receives the group position of the row that was clicked.
     */
    interface PhraseActionListener{
        fun onLockedClick(position: Int)
        fun onArrowClick(position: Int)
        fun onSpeakerClick(position: Int)
        fun onFavoriteAdded(position: Int)
        fun onFavoriteRemoved(position: Int)
        fun onDeleteClick(position: Int)
    }
}
