/*
 * Builds the topic list shown on a phrase-topics screen from a LanguageSettingsModel and forwards
 * selections to MainNavigator as PHRASE or TOPIC targets. When favorites exist, a synthetic
 * favorites topic is placed first; its topic index is -1, so selectSubtopic can tell it apart from
 * the real categories. Language-direction changes are saved to TtsPreferences and pushed to the
 * view through updateLanguage. As in the settings presenter, _model and _listener are assigned
 * only in onPause, so any earlier access throws.
 */
package app.language.presenter

import app.grammar.LanguageType
import app.language.model.LanguageModel
import app.language.model.LanguageSettingsModel
import app.log.AppLog
import app.log.StringResources
import app.mvp.contract.WordListPresenter
import app.mvp.contract.WordListPresenterProvider
import app.onboarding.ui.ProfileTarget
import app.onboarding.ui.R
import app.phrases.model.PhraseIndex
import app.phrases.model.Topic
import app.dorbeno.search.language.TtsPreferences

class TopicsPresenter(
    private val _view: WordListPresenterProvider
) : WordListPresenter {
    /**
     * The same list instance is cleared and refilled on each read of topics, so earlier results
     * change along with it.
     */
    private var topicList: MutableList<Topic> = ArrayList()
    lateinit var _listener: MainNavigator
    lateinit var _model: LanguageModel
    override fun isFavoriteEnabled(): Boolean {
        return (_model as LanguageSettingsModel).isPremium
    }

    override fun toggleLanguageDirection() {
        // Flips the direction in the model, then saves it, so the later updateLanguage and refresh
        // see the new direction.
        val value = !(_model as LanguageSettingsModel).reverseDirection
        (_model as LanguageSettingsModel).reverseDirection = value
        TtsPreferences.getInstance()
            .putBoolean(TtsPreferences.PrefKey.LANGUAGE_DIRECTION, value)
        updateLanguage()
        _view.refresh()
    }

    override fun openFavorites() {
        (_model as LanguageSettingsModel).selectedIndex.setIndex(0, 0, 0)
        _listener.openFragment(ProfileTarget.PHRASE)
    }

    override fun onSkusChanged() {
        AppLog.debug("---> onSkusChanged")
        _view.refresh()
    }

    override fun onStart() {
        updateLanguage()
        // tells the navigator that the topics screen is shown
        _view.component?.getMainNavigator()?.checkTarget(ProfileTarget.TOPIC)
    }

    override fun onResume() {
    }

    override fun onStop() {
    }

    /**
     * Example: with 3 favorite indexes and 5 categories, the result is 6 topics. The first is the
     * favorites topic, holding one subtopic with 3 phrases; the 5 categories follow. With no
     * favorites, the result holds only the categories, and it is empty if getCategories returns
     * null.
     */
    override val topics: List<Topic>
        get() {
            topicList.clear()
            val model = _model as LanguageSettingsModel

            if (!model.favoriteIndexes
                    .isEmpty()
            ) {
                // topic index -1 marks the favorites topic
                val topic = app.phrases.db.Topic()
                topic.title = StringResources.getInstance().getString(R.string.favorite_topic_name)
                topic.index = PhraseIndex(-1, 0, 0)

                val subtopic = app.phrases.db.Topic()
                subtopic.title = StringResources.getInstance().getString(R.string.favorite_sub_topic_name)
                subtopic.index = PhraseIndex(-1, 1, 0)

                topic.getSubtopics().add(subtopic)
                topicList.add(topic)
                for (index in model.favoriteIndexes) {
                    // currentLanguage is read for each favorite, and the !! throws if it is null.
                    val language = model.currentLanguage!!
                    subtopic.getPhrases().add(model.findPhrase(language, index))
                }
            }

            val language = model.currentLanguage!!
            val categories = model.getCategories(language)
            if (categories != null) {
                topicList.addAll(categories)
            }
            return topicList
        }

    /**
     * Returns true only for a subtopic whose topic index is -1, which is the favorites subtopic
     * built in topics. It stores that index and opens the phrase screen. For any other index it
     * returns false and changes nothing.
     */
    override fun selectSubtopic(index: PhraseIndex): Boolean {
        var value: Boolean = false
        if (index.kind === PhraseIndex.IndexKind.SUBTOPIC && index.topic == -1) {
            val modelData = _model as LanguageSettingsModel
            modelData.selectedIndex = index
            _listener.openFragment(ProfileTarget.PHRASE)
            value = true
        }
        return value
    }

    override fun openPhraseList(index: PhraseIndex) {
        (_model as LanguageSettingsModel).selectedIndex = index
        _listener.openFragment(ProfileTarget.PHRASE)
    }

    override fun onPause() {
        _listener = _view.component!!.getMainNavigator()
        _model = _view.component!!.getLanguageModel()
    }

    override fun onCreate() {
    }

    override fun onDestroy() {
        _view.refresh()
    }

    private fun updateLanguage() {
        val model = _model as LanguageSettingsModel
        // If the current language id has no matching LanguageType, fromId yields null and the
        // view's language is left unchanged.
        LanguageType.fromId(model.currentLanguage!!.getId())?.let { _view.setLanguage(it) }
    }
}
