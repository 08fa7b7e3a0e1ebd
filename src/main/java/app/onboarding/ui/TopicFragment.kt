/*
 * Lists phrase topics in an expandable list, with one group per topic, its subtopics as children
 * and a trailing extra row, and relays user actions to a TopicsPresenter. The presenter is created
 * in onAttach and calls refresh to rebuild listDataHeader and subTopics from presenter.topics. The
 * adapter holds these same collections, so refresh clears and refills them and then notifies it.
 * Child taps open a subtopic's phrase list and group taps select the first subtopic. The search
 * field, search icon and flag button open favorites or toggle the language direction, and
 * scrolling or resuming hides the keyboard.
 */
package app.onboarding.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.grammar.LanguageType
import app.language.presenter.TopicsPresenter
import app.log.AndroidUtils
import app.log.AppLog
import app.mvp.contract.WordListPresenter
import app.mvp.contract.WordListPresenterProvider
import app.mvp.screen.ScreenComponent
import app.phrase.ui.list.TopicListItemAdapter
import app.dorbeno.search.language.LanguageFlags
import app.phrases.model.Topic

class TopicFragment : Fragment(), WordListPresenterProvider {
    private lateinit var buttonSearch: ImageView
    private lateinit var buttonLanguage: ImageView

    lateinit var editTextSearch: EditText
    private lateinit var textViewSearchHint: TextView
    lateinit var listView: ExpandableListView
    private lateinit var listItemAdapter: TopicListItemAdapter

    lateinit var presenter: WordListPresenter

    /**
     * These two collections are handed to the adapter by reference; refresh refills them in
     * place, so they must never be reassigned.
     */
    val listDataHeader = ArrayList<TopicListItemAdapter.TopicInfo>()
    /**
     * Keyed by the Topic objects held in listDataHeader; topics without subtopics have no entry,
     * so lookups for them return null.
     */
    val subTopics = HashMap<Topic, List<Topic>>()

    var listener: ScreenComponent? = null

    override val component: ScreenComponent?
        get() = listener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ScreenComponent) {
            listener = context
        }

        // Unlike the host check above, the presenter is created for any host, so component may be
        // null while the presenter exists.
        presenter = TopicsPresenter(this)
        presenter.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.onCreate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(LayoutIds.topic_fragment, container, false)
        listView = rootView.findViewById(ViewIds.listview_topics)
        editTextSearch = rootView.findViewById(ViewIds.edittext_word_search)
        textViewSearchHint = rootView.findViewById(ViewIds.textview_word_search_hint)
        buttonSearch = rootView.findViewById(ViewIds.imageview_search_icon)
        buttonLanguage = rootView.findViewById(ViewIds.imageview_language_flag)

        buttonSearch.setOnClickListener(TopicFragment.TopicClickListener(0, this))
        buttonLanguage.setOnClickListener(TopicFragment.TopicClickListener(1, this))

        // Touching the field opens favorites instead of starting a search and disables the field
        // on ACTION_DOWN. The event is still passed to the view's own handler, and true is
        // returned when v is null.
        editTextSearch.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    presenter.openFavorites()
                    editTextSearch.isEnabled = false
                }
                return v?.onTouchEvent(event) ?: true
            }
        })

        // context!! throws if the fragment is not attached when its view is created.
        listItemAdapter = TopicListItemAdapter(context!!, listDataHeader, subTopics)
        listView.setAdapter(listItemAdapter)
        listView.setGroupIndicator(null)

        listView.setOnChildClickListener(object : ExpandableListView.OnChildClickListener {
            override fun onChildClick(parent: ExpandableListView?, v: View?, groupPosition: Int,
                                      childPosition: Int, id: Long): Boolean {
                val topicInfo = listDataHeader[groupPosition]
                val topic = topicInfo.topic
                val children = subTopics[topic]
                val child = children?.get(childPosition)
                // The trailing row and topics without subtopics have no map entry, so children is
                // null and nothing opens, yet the click is still reported as handled.
                if (null != child) {
                    presenter.openPhraseList(child.index)
                }
                return true
            }
        })

        // Listview Group click listener
        listView.setOnGroupClickListener(object : ExpandableListView.OnGroupClickListener {
            override fun onGroupClick(parent: ExpandableListView?, v: View?, groupPosition: Int,
                                      id: Long): Boolean {
                val topicInfo = listDataHeader[groupPosition]
                val topic = topicInfo.topic
                val children = subTopics[topic]
                val child = children?.get(0)

                // The presenter's result decides the outcome: true consumes the click and
                // suppresses the default expand or collapse. A topic without subtopics returns
                // false and keeps the default behaviour.
                return if (null != child) {
                    presenter.selectSubtopic(child.index)
                } else false

                // Topic has no child subtopics - do nothing
            }
        })

        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // Any change of scroll state, including a return to idle, hides the keyboard.
                hideKeyboard()
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int,
                                  visibleItemCount: Int, totalItemCount: Int) {
            }
        })

        presenter.onDestroy()
        return rootView
    }

    /**
     * Example: topic A with subtopics holding 3 and 5 phrases, plus topic B with no subtopics,
     * gives the headers A, B and the trailing row. It also gives one map entry, for A, and a hint
     * of 8, since only subtopic phrases are counted.
     */
    override fun refresh() {
        listDataHeader.clear()
        subTopics.clear()

        val topics = presenter.topics
        AppLog.debug("---> updateList isAppPremium = " + presenter.isFavoriteEnabled())

        var phraseCount = 0
        for (parent in topics) {
            val topicInfo = TopicListItemAdapter.TopicInfo(parent, false)
            listDataHeader.add(topicInfo)
            val topic = topicInfo.topic
            if (null != topic) {
                // A null or empty subtopics list leaves the topic without a map entry, which the
                // click handlers treat as having no children.
                if (null != topic.subtopics && !topic.subtopics.isEmpty()) {

                    val children = ArrayList<Topic>()
                    for (i in 0 until topic.subtopics.size) {
                        children.add(topic.subtopics[i])
                        phraseCount += topic.subtopics[i].phrases.size
                    }
                    subTopics[topic] = children
                }
            }
        }
        // Appended on every refresh, so the list keeps at least this one row even when topics is
        // empty.
        listDataHeader.add(TopicListItemAdapter.TopicInfo(null, true))
        textViewSearchHint.text = phraseCount.toString()
        listItemAdapter.notifyDataSetChanged()
    }

    /**
     * activity!! throws if this is called while the fragment is detached; moving focus to the list
     * keeps the search field from holding it.
     */
    fun hideKeyboard() {
        AndroidUtils.hideKeyboard(activity!!, editTextSearch)
        AndroidUtils.keepKeyboardHidden(activity!!)
        listView.requestFocus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onStop()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        hideKeyboard()

        presenter.onStart()
    }

    override fun onPause() {
        super.onPause()
        presenter.onResume()
    }

    override fun setLanguage(languageType: LanguageType) {
        // A language type without a flag drawable leaves the button showing its previous image.
        LanguageFlags.getFlagDrawableId(languageType)?.let {
            buttonLanguage.setImageResource(it)
        }
    }

    private class TopicClickListener(private val type: Int,
                                     private val fragment: TopicFragment) : View.OnClickListener {

        /**
         * Type 0 is the search icon, which opens favorites just like touching the search field,
         * and type 1 is the flag button; any other value throws NullPointerException.
         */
        override fun onClick(v: View?) {
            when (type) {
                0 -> fragment.presenter.openFavorites()
                1 -> fragment.presenter.toggleLanguageDirection()
                else -> throw NullPointerException()
            }
        }
    }
}
