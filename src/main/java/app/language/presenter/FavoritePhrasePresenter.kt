/*
 * Backs a phrase list screen by reading a language model, a navigator and a text speaker from the
 * view's component. These three fields are set only in onPause, so onPause must run before any
 * other method that reads them, or the lateinit access throws. Every other method casts the model
 * to LanguageSettingsModel and reads or writes its state. Topic lists can be prefixed with a
 * favourites topic that is built for each language and cached in _favoriteTopics, which findTopic
 * reuses later. Adding or removing a favourite edits the favourite repository's index list and
 * saves it at once.
 */
package app.language.presenter

import app.grammar.GrammarItem
import app.grammar.LanguageType
import app.language.model.LanguageModel
import app.language.model.LanguageSettingsModel
import app.log.AndroidUtils
import app.mvp.contract.TextSpeaker
import app.mvp.contract.WordListComponentProvider
import app.mvp.contract.WordListView
import app.mvp.screen.Gender
import app.onboarding.ui.ProfileTarget
import app.dorbeno.search.language.TtsPreferences
import app.phrases.db.FavoriteRepository
import app.phrases.model.Phrase
import app.phrases.model.PhraseIndex
import app.phrases.model.Topic

class FavoritePhrasePresenter(private val _view: WordListComponentProvider) : WordListView {
    private lateinit var _model: LanguageModel
    private lateinit var _listener: MainNavigator
    private var speaker: TextSpeaker? = null
    /**
     * Cache of the favourites topic for each language, filled by getTopics; a null value means
     * there were no favourites when the list was last built.
     */
    private val _favoriteTopics: MutableMap<GrammarItem, Topic?> = LinkedHashMap()
    override fun onCreate() {}
    override fun onResume() {}
    /**
     * Reads the model, navigator and speaker from the component; the `!!` calls throw if the
     * component or presenterModule is null.
     */
    override fun onPause() {
        _model = _view.component!!.languageModel
        _listener = _view.component!!.mainNavigator
        speaker = _view.component!!.presenterModule!!.textSpeaker
    }

    override fun onStart() {
        // The list is shown only when the selected index has a kind other than NONE; otherwise the
        // empty state is shown.
        if ((_model as LanguageSettingsModel).selectedIndex.kind != PhraseIndex.IndexKind.NONE) {
            _view.showList()
        } else {
            _view.showEmpty()
        }
        updateLanguage()
        _view.refresh()
    }

    override fun onDestroy() {
        _view.refresh()
    }

    override fun onStop() {}
    override fun isReady(): Boolean {
        return (_model as LanguageSettingsModel).isPremium
    }

    private fun updateLanguage() {
        // Throws if currentLanguage is null; an id that LanguageType does not know leaves the
        // view's language unchanged.
        val languageType = LanguageType.fromId((_model as LanguageSettingsModel).currentLanguage!!.id)
        if (languageType != null) {
            _view.setLanguageType(languageType)
        }
    }

    /**
     * Returns the favourites topic first, when asked for and present, then the model's categories.
     * For example, with two favourite indexes the result is the "favourite" topic, whose single
     * "my phrases" subtopic holds those two phrases, followed by the categories.
     */
    override fun getTopics(language: GrammarItem, addFavorites: Boolean): List<Topic> {
        val topics: MutableList<Topic> = ArrayList()
        if (addFavorites) {
            // Clears the cached entry first so that a topic built earlier is not returned after
            // all favourites have been removed.
            _favoriteTopics[language] = null
            if (!(_model as LanguageSettingsModel).favoriteIndexes.isEmpty()) {
                val favoritesTopic = app.phrases.db.Topic()
                favoritesTopic.title = "favourite"
                // Topic number -1 marks the favourites entries; isFavoriteSelected and findTopic
                // test for that value.
                favoritesTopic.index = PhraseIndex(-1, 0, 0)
                val favoritesSubtopic = app.phrases.db.Topic()
                favoritesSubtopic.title = "my phrases"
                favoritesSubtopic.index = PhraseIndex(-1, 1, 0)
                favoritesTopic.subtopics.add(favoritesSubtopic)
                for (index in (_model as LanguageSettingsModel).favoriteIndexes) {
                    val phrase = (_model as LanguageSettingsModel).findPhrase(
                        language,
                        index
                    )
                    favoritesSubtopic.phrases.add(phrase)
                }
                _favoriteTopics[language] = favoritesTopic
            }
            val favTopic = _favoriteTopics[language]
            if (favTopic != null) {
                topics.add(favTopic)
            }
        }
        val categories = (_model as LanguageSettingsModel).getCategories(language)
        if (categories != null) {
            topics.addAll(categories)
        }
        return topics
    }

    override fun notifyChanged(position: Int) {
        _listener.openFragment(ProfileTarget.TOPIC)
    }

    override fun hasFavorites(): Boolean {
        return !(_model as LanguageSettingsModel).favoriteIndexes.isEmpty()
    }

    /**
     * The language argument is not used; only the selected topic number is checked.
     */
    override fun isFavoriteSelected(language: GrammarItem): Boolean {
        return (_model as LanguageSettingsModel).selectedIndex.topic == -1
    }

    override fun removeFavorite(phrase: Phrase) {
        // Favourites are removed by `matches` rather than by equality, and the list is saved right
        // away. When no favourites are left, the navigator returns to the topic screen.
        val model = _model as LanguageSettingsModel
        (model._dbUser.favorite as FavoriteRepository)
            .indexes.removeIf { x: PhraseIndex -> x.matches(phrase.index) }
        (model._dbUser.favorite as FavoriteRepository).save()
        if (model.favoriteIndexes.isEmpty()) {
            _listener.openFragment(ProfileTarget.TOPIC)
        }
    }

    override fun showPhrase(first: Phrase, second: Phrase) {
        // The first phrase is spoken when the target language equals the current language;
        // otherwise the second phrase is spoken.
        val spokenPhrase = if ((_model as LanguageSettingsModel).targetLanguage == (_model as LanguageSettingsModel).currentLanguage) first else second
        val texts = getPhraseTexts(spokenPhrase)
        var sourceText = ""
        // Joins the two cleaned texts with one space. For example, "Good" and "morning" become
        // "Good morning", and if one text is empty only the other is used. Nothing is spoken when
        // no speaker was set.
        if (AndroidUtils.isNotEmpty(texts.first)) {
            sourceText = texts.first
        }
        if (AndroidUtils.isNotEmpty(texts.second)) {
            if (sourceText.isNotEmpty()) {
                sourceText += " "
            }
            sourceText += texts.second
        }
        if (speaker != null) {
            speaker!!.speak(sourceText, (_model as LanguageSettingsModel).targetLanguage!!)
        }
    }

    override fun showPhraseIfReady(first: Phrase, second: Phrase) {
        if ((_model as LanguageSettingsModel).isAutomaticPronunciation) {
            showPhrase(first, second)
        }
    }

    override fun refresh() {
        _view.refresh()
    }

    override fun matchesQuery(phrase: Phrase): Boolean {
        // Uses the two text variants for the user's gender, so a phrase is rejected only when both
        // of those variants are the "---" placeholder.
        return if ((_model as LanguageSettingsModel).getGender() == Gender.MAN) {
            isValidText(phrase.texts.mToM) || isValidText(phrase.texts.mToF)
        } else {
            isValidText(phrase.texts.fToM) || isValidText(phrase.texts.fToF)
        }
    }

    // Only the "---" placeholder counts as not valid; empty text is accepted
    private fun isValidText(text: String?): Boolean {
        if (AndroidUtils.isEmpty(text)) {
            return true
        }
        if (AndroidUtils.isEmpty(text?.trim())) {
            return true
        }
        return "---" != text?.trim()
    }

    override fun addFavorite(phrase: Phrase) {
        // The duplicate check uses `contains`, which relies on PhraseIndex equality, while
        // removeFavorite uses `matches`.
        if (!(_model as LanguageSettingsModel).favoriteIndexes.contains(phrase.index)) {
            val model = _model as LanguageSettingsModel
            (model._dbUser.favorite as FavoriteRepository).indexes.add(phrase.index)
            (model._dbUser.favorite as FavoriteRepository).save()
        }
    }

    override fun findTopic(language: GrammarItem): Topic {
        // The cached favourites subtopic is returned when topic -1 is selected. Otherwise
        // top-level topics are searched by equality, and subtopics are searched only for SUBTOPIC
        // indexes.
        return if ((_model as LanguageSettingsModel).selectedIndex.topic == -1 && _favoriteTopics[language] != null) {
            _favoriteTopics[language]!!.subtopics[0]
        } else {
            val topicIndex = (_model as LanguageSettingsModel).selectedIndex
            var topic: Topic? = null
            val topics = (_model as LanguageSettingsModel).dictionary.topicsByKey[language]
            if (topics != null) {
                topic = topics.stream().filter { x: Topic -> x.index == topicIndex }.findFirst().orElse(null)
                if (topic == null) {
                    // Not a top-level topic: look among the subtopics
                    for (top in topics) {
                        if (topicIndex.kind == PhraseIndex.IndexKind.SUBTOPIC) {
                            val subtopic = top.subtopics.stream()
                                .filter { x1: Topic -> x1.index == topicIndex }
                                .findFirst()
                                .orElse(null)
                            if (subtopic != null) {
                                topic = subtopic
                                break
                            }
                        }
                    }
                }
            }
            // Throws if the language has no topics or no topic matches the selected index.
            topic!!
        }
    }

    /**
     * Picks the text pair for the user's gender. For a woman, the male pair is used only when both
     * female texts clean to empty; for example, fToM "---" and an empty fToF give mToM and mToF.
     */
    override fun getPhraseTexts(phrase: Phrase): Pair<String, String> {
        return if ((_model as LanguageSettingsModel).getGender() == Gender.MAN) {
            Pair(cleanText(phrase.texts.mToM), cleanText(phrase.texts.mToF))
        } else {
            val first = cleanText(phrase.texts.fToM)
            val second = cleanText(phrase.texts.fToF)
            if (AndroidUtils.isEmpty(first)) {
                if (AndroidUtils.isEmpty(second)) {
                    return Pair(
                        cleanText(phrase.texts.mToM),
                        cleanText(phrase.texts.mToF)
                    )
                }
            }
            Pair(first, second)
        }
    }

    private fun cleanText(text: String?): String {
        // Trims the text and turns the "---" placeholder into an empty string: "  ---  " becomes
        // "" and " Hi " becomes "Hi".
        return if (AndroidUtils.isEmpty(text) || text!!.trim() == "---") {
            ""
        } else text!!.trim()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Any non-null text change refreshes the list, which then filters its phrases through
        // matchesQuery.
        if (s != null) {
            _view.refresh()
        }
    }

    override fun openTopics() {
        _listener.openFragment(ProfileTarget.TOPIC)
    }

    override fun toggleLanguageDirection() {
        // Flips the direction, stores it in the TTS preferences and reloads the favourite
        // repository before the language and list are refreshed.
        val newReverseDirection = !(_model as LanguageSettingsModel).reverseDirection
        (_model as LanguageSettingsModel).reverseDirection = newReverseDirection
        TtsPreferences.getInstance().putBoolean(TtsPreferences.PrefKey.LANGUAGE_DIRECTION, newReverseDirection)
        ((_model as LanguageSettingsModel)._dbUser.favorite as FavoriteRepository).load()
        updateLanguage()
        _view.refresh()
    }
}
