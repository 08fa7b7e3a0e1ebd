/*
 * Inflates the phrase screen and connects its search field, back button and language flag to the
 * presenter. It shows rows through a PhraseListAdapter over a list that the fragment owns. The
 * presenter drives the screen through showList, showEmpty, setLanguageType and refresh. refresh
 * rebuilds that list from the listener's LanguageSettingsModel and from presenter queries. Adapter
 * callbacks arrive with a group position that indexes the same list and use it to speak, lock,
 * favourite or delete a row.
 */
package app.onboarding.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.dorbeno.search.language.LanguageFlags
import app.dorbeno.search.util.TextNormalizer
import app.grammar.LanguageType
import app.language.model.LanguageSettingsModel
import app.language.presenter.FavoritePhrasePresenter
import app.mvp.contract.WordListComponentProvider
import app.mvp.contract.WordListView
import app.mvp.screen.ScreenComponent
import app.phrase.ui.list.PhraseListAdapter
import app.phrase.ui.list.PhraseListAdapter.PhraseGroup
import app.phrases.model.Phrase

/**
 * The phrase list of the selected subtopic, or, with none selected, the phrases that the search
 * field finds. Each row holds the phrase in the current language and its translation.
 */
class PhrasesFragment : Fragment(), WordListComponentProvider, PhraseListAdapter.PhraseActionListener {
    /**
     * Set only when the attaching context is a ScreenComponent; refresh and onLockedClick
     * dereference it with !!, so they need that host.
     */
    private var listener: ScreenComponent? = null
    /**
     * Created in onAttach, so every later lifecycle method needs a ScreenComponent host.
     */
    lateinit var presenter: WordListView

    private lateinit var listView: ExpandableListView
    private lateinit var editTextSearch: EditText
    private lateinit var buttonLanguage: ImageView
    private lateinit var adapter: PhraseListAdapter
    /**
     * The same list object is handed to the adapter, so refresh mutates it in place and notifies
     * the adapter. Callback positions index into it.
     */
    private val groups = ArrayList<PhraseGroup>()
    /**
     * refresh reads this flag to pick the subtopic's phrases (true) or the search results (false).
     */
    private var listShown = false
    /**
     * Null until setLanguageType is called; refresh returns early while it is null, and
     * onDeleteClick needs it set.
     */
    private var language: LanguageType? = null

    override val component: ScreenComponent?
        get() = listener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ScreenComponent) {
            listener = context
            presenter = FavoritePhrasePresenter(this)
            presenter.onPause()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.onCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(LayoutIds.phrases_fragment, container, false)
        listView = rootView.findViewById(ViewIds.listview_phrases)
        editTextSearch = rootView.findViewById(ViewIds.edittext_word_search)
        buttonLanguage = rootView.findViewById(ViewIds.imageview_language_flag)

        adapter = PhraseListAdapter(requireContext(), groups, presenter)
        adapter.listener = this
        listView.setAdapter(adapter)
        // The default group indicator is hidden; the row arrow calls onArrowClick, which toggles
        // expansion.
        listView.setGroupIndicator(null)
        // Expanding a row speaks it through the automatic path, showPhraseIfReady.
        listView.setOnGroupExpandListener { position -> speakIf(position, true) }

        rootView.findViewById<View>(ViewIds.imageview_back).setOnClickListener { presenter.openTopics() }
        buttonLanguage.setOnClickListener { presenter.toggleLanguageDirection() }
        editTextSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.onTextChanged(s, start, before, count)
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        presenter.onDestroy()
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onStop()
    }

    override fun onResume() {
        super.onResume()
        presenter.onStart()
    }

    override fun onPause() {
        super.onPause()
        presenter.onResume()
    }

    override fun showList() {
        listShown = true
    }

    override fun showEmpty() {
        listShown = false
        // setText fires the TextWatcher, so clearing the field also reaches
        // presenter.onTextChanged.
        editTextSearch.setText("")
    }

    override fun setLanguageType(language: LanguageType) {
        this.language = language
        // The image changes only when LanguageFlags has a drawable for the language; otherwise the
        // previous flag stays.
        LanguageFlags.getFlagDrawableId(language)?.let { buttonLanguage.setImageResource(it) }
    }

    /**
     * Rebuilds the rows: the premium header for a user without premium, then each phrase with its
     * translation, locked when it is not free for such a user.
     */
    override fun refresh() {
        val current = language ?: return
        val model = listener!!.languageModel as LanguageSettingsModel
        // If current is the native language, the translation side is the target language,
        // otherwise the native one. With native ENG and target RUS, current ENG gives RUS and
        // current RUS gives ENG. Both languages must be set.
        val other = if (current.id == model.nativeLanguage?.id) model.targetLanguage!! else model.nativeLanguage!!
        val premium = presenter.isReady()
        val query = TextNormalizer.normalizeText(editTextSearch.text.toString())

        val topics = presenter.getTopics(current, presenter.isFavoriteSelected(current))
        // A subtopic's phrases when the list is shown; nothing for an empty query; otherwise every
        // phrase of the topics, leaving out topics whose index.topic is -1.
        val phrases: List<Phrase?> = if (listShown) presenter.findTopic(current).phrases
            else if (query.isEmpty()) emptyList()
            else topics.filter { it.index.topic != -1 }.flatMap { it.subtopics }.flatMap { it.phrases }

        groups.clear()
        if (!premium) {
            // The header row has a null phrase, so speakIf returns at once for it and never
            // speaks.
            groups.add(PhraseGroup(null, false, false, null, false, true))
        }
        for (phrase in phrases.filterNotNull()) {
            // With a query, a phrase stays only if either of its normalized texts contains the
            // query and presenter.matchesQuery also accepts it.
            if (query.isNotEmpty()) {
                val texts = presenter.getPhraseTexts(phrase)
                val found = TextNormalizer.normalizeText(texts.first).contains(query)
                    || TextNormalizer.normalizeText(texts.second).contains(query)
                if (!found || !presenter.matchesQuery(phrase)) continue
            }
            // A missing translation becomes an empty list through listOfNotNull, so speakIf
            // returns without speaking for that row.
            val translation = model.findPhrase(other, phrase.index)
            // For a user with premium the lock flag is always false; otherwise it follows
            // model.isNotMarked.
            groups.add(PhraseGroup(phrase, model.isFavorite(phrase), !premium && model.isNotMarked(phrase),
                listOfNotNull(translation), false, false))
        }
        adapter.deleteMode = presenter.isFavoriteSelected(current)
        // Collapsing every group after the rebuild keeps old expansion state from carrying over to
        // new rows at the same positions.
        for (position in 0 until adapter.groupCount) {
            listView.collapseGroup(position)
        }
        adapter.notifyDataSetChanged()
    }

    private fun speakIf(position: Int, automatic: Boolean) {
        val group = groups[position]
        val phrase = group.phrase ?: return
        val translation = group.translations?.firstOrNull() ?: return
        // Row expansion passes automatic = true; a speaker tap passes false and calls showPhrase
        // directly.
        if (automatic) presenter.showPhraseIfReady(phrase, translation) else presenter.showPhrase(phrase, translation)
    }

    override fun onLockedClick(position: Int) {
        // Any locked row opens the same invest dialog, whatever its position.
        listener!!.mainNavigator.showInvestDialog()
    }

    override fun onArrowClick(position: Int) {
        if (listView.isGroupExpanded(position)) listView.collapseGroup(position) else listView.expandGroup(position)
    }

    override fun onSpeakerClick(position: Int) {
        speakIf(position, false)
    }

    override fun onFavoriteAdded(position: Int) {
        groups[position].phrase?.let { presenter.addFavorite(it) }
        groups[position].favorite = true
    }

    override fun onFavoriteRemoved(position: Int) {
        groups[position].favorite = false
        // The flag is cleared first, then onDeleteClick removes the favourite and may rebuild the
        // rows.
        onDeleteClick(position)
    }

    override fun onDeleteClick(position: Int) {
        groups[position].phrase?.let { presenter.removeFavorite(it) }
        // Removing the last favourite leaves this screen; only a shown screen is rebuilt.
        if (isAdded && presenter.isFavoriteSelected(language!!)) refresh()
    }
}
