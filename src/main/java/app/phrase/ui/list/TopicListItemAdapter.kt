/*
 * Feeds an ExpandableListView with topic headers and their subtopic rows. Each header is a
 * TopicInfo; a non-null topic is the key into listDataChild for that header's children. A header
 * with no topic has no children and is drawn as a blank spacer. The first adapter built decodes
 * sixteen topic pictures into a cache shared by all instances, and getGroupView picks one by the
 * topic's index, while getChildView only writes each subtopic's name.
 */
package app.phrase.ui.list

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import app.log.AndroidUtils
import app.onboarding.ui.DrawableIds
import app.onboarding.ui.LayoutIds
import app.onboarding.ui.StyleIds
import app.onboarding.ui.ViewIds
import app.phrases.model.Topic as ITopic
import app.phrases.model.PhraseIndex

/**
 * Every non-null header topic must be a key of listDataChild, because the child lookups use !! and
 * throw otherwise.
 */
class TopicListItemAdapter(var context: Context, var listDataHeader: List<TopicInfo>, var listDataChild: HashMap<ITopic, List<ITopic>>) : BaseExpandableListAdapter() {

    /**
     * The cache belongs to the class, not to an instance, so its bitmaps outlive any single
     * adapter.
     */
    companion object {
        // Topic pictures, decoded once and shared by all adapter instances
        private val bitmapCache = mutableMapOf<Int, Bitmap>()
    }

    init {
        // Only the first adapter fills the cache, using its own context's resources; later
        // instances skip decoding. Keys 0 to 15 match topic_0 to topic_15, so key 3 holds the
        // bitmap decoded from DrawableIds.topic_3.
        if (bitmapCache.isEmpty()) {
            bitmapCache.put(0, BitmapFactory.decodeResource(context.resources, DrawableIds.topic_0))
            bitmapCache.put(1, BitmapFactory.decodeResource(context.resources, DrawableIds.topic_1))
            bitmapCache.put(2, BitmapFactory.decodeResource(context.resources, DrawableIds.topic_2))
            bitmapCache.put(3, BitmapFactory.decodeResource(context.resources, DrawableIds.topic_3))
            bitmapCache.put(4, BitmapFactory.decodeResource(context.resources, DrawableIds.topic_4))
            bitmapCache.put(5, BitmapFactory.decodeResource(context.resources, DrawableIds.topic_5))
            bitmapCache.put(6, BitmapFactory.decodeResource(context.resources, DrawableIds.topic_6))
            bitmapCache.put(7, BitmapFactory.decodeResource(context.resources, DrawableIds.topic_7))
            bitmapCache.put(8, BitmapFactory.decodeResource(context.resources, DrawableIds.topic_8))
            bitmapCache.put(9, BitmapFactory.decodeResource(context.resources, DrawableIds.topic_9))
            bitmapCache.put(10, BitmapFactory.decodeResource(context.resources, DrawableIds.topic_10))
            bitmapCache.put(11, BitmapFactory.decodeResource(context.resources, DrawableIds.topic_11))
            bitmapCache.put(12, BitmapFactory.decodeResource(context.resources, DrawableIds.topic_12))
            bitmapCache.put(13, BitmapFactory.decodeResource(context.resources, DrawableIds.topic_13))
            bitmapCache.put(14, BitmapFactory.decodeResource(context.resources, DrawableIds.topic_14))
            bitmapCache.put(15, BitmapFactory.decodeResource(context.resources, DrawableIds.topic_15))
        }
    }

    /**
     * Resolves the header's topic, then that topic's child list. A null topic throws here, but
     * getChildrenCount returns 0 for it, so the list never asks for such a child.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        val groupTopic = listDataHeader[groupPosition].topic!!
        return this.listDataChild[groupTopic]!![childPosition]
    }

    /**
     * Ids are unique only within one group, which is consistent with hasStableIds returning false.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val childText = getChild(groupPosition, childPosition) as ITopic
        var convertView = convertView
        // Inflated with no parent. A reused view skips this and only has its text overwritten.
        if (convertView == null) {
            val inflater = this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(LayoutIds.list_subtopic, null)
        }

        val txtListChild = convertView!!
                .findViewById<View>(ViewIds.textview_header) as TextView

        txtListChild.text = childText.name

        return convertView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        val groupTopic = listDataHeader[groupPosition].topic
        // A null topic yields zero children, so spacer headers have nothing to expand.
        return if (groupTopic != null) this.listDataChild[groupTopic]!!.size else 0
    }

    override fun getGroup(groupPosition: Int): Any {
        return this.listDataHeader[groupPosition]
    }

    override fun getGroupCount(): Int {
        return this.listDataHeader.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val groupInfo = getGroup(groupPosition) as TopicInfo
        val groupTopic = groupInfo.topic
        val headerTitle = groupTopic?.name ?: ""
        var convertView = convertView
        if (convertView == null) {
            val inflater = this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            convertView = inflater.inflate(LayoutIds.list_topic, null)
        }

        with(convertView!!) {
            val lblListHeader = findViewById<View>(ViewIds.textview_header) as TextView
            val imageViewArrow = findViewById<View>(ViewIds.imageview_arrow) as ImageView
            val imageViewPicture = findViewById<ImageView>(ViewIds.imageview_picture)
            val constrainLayoutMain = findViewById<RelativeLayout>(ViewIds.constraintlayout_main)
            val constrainLayoutSubmain = findViewById<ConstraintLayout>(ViewIds.constraintlayout_sub_main)

            // Hiding the whole sub layout on spacer rows also hides any picture, title or arrow
            // left from a recycled topic row, because those are rewritten only when a topic
            // exists.
            constrainLayoutSubmain.visibility = if (groupTopic != null) View.VISIBLE else View.INVISIBLE

            // A header without a topic is shown as a fixed-height blank spacer
            if (constrainLayoutMain.layoutParams != null) {
                // The params are changed only when they already exist, and they are assigned back
                // so the view lays itself out again.
                val param = constrainLayoutMain.layoutParams
                param.height = if (groupTopic != null) ViewGroup.LayoutParams.WRAP_CONTENT else AndroidUtils.dpToPx(50)
                param.width = ViewGroup.LayoutParams.MATCH_PARENT
                constrainLayoutMain.layoutParams = param
            }

            if (groupTopic != null) {
                // Pictures are set only for TOPIC-kind indexes; other kinds keep whatever picture
                // the reused view already showed.
                if (groupTopic.index.kind == PhraseIndex.IndexKind.TOPIC) {
                    // Index -1 shows picture 0 and collapses the group every time the header is
                    // drawn, so it cannot stay expanded. The parent must be an ExpandableListView,
                    // or the cast throws.
                    if (groupTopic.index.topic == -1) {
                        imageViewPicture.setImageBitmap(bitmapCache[0])
                        (parent as ExpandableListView).collapseGroup(groupPosition)
                    }
                    else {
                        // The index is the cache key, so index 7 shows the bitmap from topic_7. An
                        // index outside 0 to 15 finds no entry, and setImageBitmap receives null,
                        // which clears the picture.
                        imageViewPicture.setImageBitmap(bitmapCache[groupTopic.index.topic])
                    }
                }

                // The text style and the arrow both follow the expanded state. Expanded uses
                // styleTextHeaderExtended with an up arrow, and collapsed uses
                // styleTextHeaderCollapsed with a down arrow.
                if (isExpanded) {
                    TextViewCompat.setTextAppearance(lblListHeader, StyleIds.styleTextHeaderExtended)
                    imageViewArrow.setImageResource(DrawableIds.ic_arrow_up)
                } else {
                    TextViewCompat.setTextAppearance(lblListHeader, StyleIds.styleTextHeaderCollapsed)
                    imageViewArrow.setImageResource(DrawableIds.ic_arrow_down)
                }

                lblListHeader.text = headerTitle
            }
        }

        return convertView
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Every subtopic row reports itself as selectable, whatever its group or position.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * A null topic marks a spacer header, which has no children and no visible content.
     */
    data class TopicInfo (val topic: ITopic?, val empty: Boolean = false)
}
