/*
 * Keeps language, gender and phrase settings in memory, reading and writing them through the
 * shared TtsPreferences instance. reloadLanguages rebuilds the language list from the dictionary's
 * keys and turns the saved native and target ids into positions in that list. The nativeLanguage,
 * targetLanguage and currentLanguage getters read those positions. switchLanguage writes the new
 * ids first and then reloads. Phrase lookups go to the dictionary, and favorite checks go to the
 * user-data delegate, each by PhraseIndex.
 */
package app.language.model

import android.content.Context
import app.mvp.billing.BillingManager
import app.grammar.GrammarItem
import app.mvp.screen.Gender
import app.dorbeno.search.language.TtsPreferences
import app.phrases.db.FavoriteRepository
import app.phrases.db.FreePhrasesRepository
import app.phrases.db.PhrasesAssetHelper
import app.phrases.db.TopicDelegate
import app.phrases.db.TopicRepository
import app.phrases.db.UserDataHelper
import app.phrases.model.Phrase
import app.phrases.model.PhraseIndex
import app.phrases.model.Topic

class LanguageSettingsModel(private var context: Context) : LanguageModel {

    /**
     * Starts as MAN from init; getGender overwrites it with the saved value on every call.
     */
    private var gender: Gender

    fun setGender(value: Gender) {
        gender = value
    }

    /**
     * Both lateinit: reading either before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var phraseStore: PhrasesAssetHelper
    lateinit var userDataStore: UserDataHelper
    var selectedIndex = PhraseIndex(0, 0, 0)

    /**
     * Filled by reloadLanguages in the dictionary's key order; nativeIndex and targetIndex are
     * positions in this list.
     */
    val languages = mutableListOf<GrammarItem>()
    val otherLanguages = mutableListOf<GrammarItem>()
    /**
     * Stay -1 until reloadLanguages runs; languages[-1] throws rather than yielding null, so the
     * language getters need a reload first.
     */
    var nativeIndex = -1
    var targetIndex = -1

    init {
        gender = Gender.MAN
    }

    var automaticPronunciation = true
    var reverseDirection: Boolean = false

    /**
     * The cast throws ClassCastException if the delegate's favorite is not a FavoriteRepository.
     */
    val favoriteIndexes: List<PhraseIndex>
        get() = (_dbUser.favorite as FavoriteRepository).indexes

    val nativeLanguage: GrammarItem?
        get() = languages[nativeIndex]

    val targetLanguage: GrammarItem?
        get() = languages[targetIndex]

    val dictionary: TopicRepository = TopicRepository()
    val _dbUser = TopicDelegate()

    /**
     * Null when the dictionary has no entry for lang.
     */
    fun getCategories(lang: GrammarItem): List<Topic>? {
        return dictionary.topicsByKey[lang]
    }

    /**
     * Kinds other than PHRASE return null. As an example, topic 2, subtopic 1, phrase 3 reads
     * topic [1], subtopic [0], phrase [2]. A null at any level ends the chain with null.
     */
    fun findPhrase(lang: GrammarItem, idx: PhraseIndex): Phrase? {
        if (idx.kind == PhraseIndex.IndexKind.PHRASE) {
            // Phrase indexes are 1-based
            return dictionary.topicsByKey[lang]
                ?.get(idx.topic - 1)
                ?.subtopics
                ?.get(idx.subtopic - 1)
                ?.phrases
                ?.get(idx.phrase - 1)
        }
        return null
    }

    /**
     * True if the INITIAL_VERSION key exists at all, or if a valid purchase has the
     * PREMIUM_VERSION sku; a null billing instance counts as no purchase.
     */
    val isPremium: Boolean
        get() = TtsPreferences.getInstance().contains(TtsPreferences.PrefKey.INITIAL_VERSION)
            || BillingManager.instance?.getValidPurchases()?.firstOrNull { it.skuName == BillingManager.Sku.PREMIUM_VERSION } != null

    /**
     * Linear scan that returns the first position whose id matches, or -1.
     */
    fun indexOfLanguage(id: Int): Int {
        for ((count, l) in languages.withIndex()) {
            if (l.id == id) {
                return count
            }
        }
        return -1
    }

    fun reloadLanguages() {

        val p = TtsPreferences.getInstance()
        languages.clear()
        for (language in dictionary.topicsByKey.keys) {
            languages.add(language)
        }

        /* Use saved native language */
        val nativeLanguageId = p.getInt(TtsPreferences.PrefKey.NATIVE_LANGUAGE_ID)!!

        /* Find index of native language id */
        nativeIndex = indexOfLanguage(nativeLanguageId)

        /* Create other languages list */
        otherLanguages.clear()
        otherLanguages.addAll(languages)
        // Leaves every language except the native one. If the saved native id is not in languages,
        // nativeIndex is -1 and removeAt throws IndexOutOfBoundsException.
        otherLanguages.removeAt(nativeIndex)

        reverseDirection = p.getBoolean(TtsPreferences.PrefKey.LANGUAGE_DIRECTION)!!

        /* Find the target language from its ID; store it if it was not saved yet. */
        if (!p.contains(TtsPreferences.PrefKey.TARGET_LANGUAGE_ID)) {
            targetIndex = indexOfLanguage(p.getInt(TtsPreferences.PrefKey.TARGET_LANGUAGE_ID)!!)
            p.putInt(TtsPreferences.PrefKey.TARGET_LANGUAGE_ID, languages[targetIndex].id)
        } else {
            targetIndex = indexOfLanguage(p.getInt(TtsPreferences.PrefKey.TARGET_LANGUAGE_ID)!!)
        }

    }

    /**
     * Picks the target language when the direction is reversed, otherwise the native language.
     */
    val currentLanguage: GrammarItem?
        get() = if (reverseDirection) targetLanguage else nativeLanguage

    /**
     * Example: native id 1 and target id 2. Choosing 2 writes native 2 and target 1, so the two
     * swap. Choosing 3 writes native 3 and leaves target 2. Choosing 1 writes nothing but still
     * reloads.
     */
    fun switchLanguage(newLanguage: GrammarItem) {

        val p = TtsPreferences.getInstance()

        // The new language becomes native; choosing the target swaps the two languages
        if (nativeLanguage?.id != newLanguage.id) {

            p.putInt(
                TtsPreferences.PrefKey.NATIVE_LANGUAGE_ID,
                newLanguage.id
            )

            // The !! throws if targetLanguage is null.
            if (targetLanguage!!.id == newLanguage.id) {
                p.putInt(
                    TtsPreferences.PrefKey.TARGET_LANGUAGE_ID,
                    nativeLanguage!!.id
                )
            }
        }

        // Reload only after the writes. Until then nativeLanguage and targetLanguage still use
        // the old indexes, which is why the swap reads the old native id.
        reloadLanguages()
    }

    fun getGender(): Gender {
        val p = TtsPreferences.getInstance()
        // Any saved value other than MAN.value maps to WOMAN.
        val genderSaved = p.getInt(TtsPreferences.PrefKey.GENDER)!!

        gender = if (genderSaved == Gender.MAN.value) {
            Gender.MAN
        } else {
            Gender.WOMAN
        }

        return gender
    }

    /**
     * Reads the preference on every access and caches it in automaticPronunciation.
     */
    val isAutomaticPronunciation: Boolean
        get() {
            val p = TtsPreferences.getInstance()
            automaticPronunciation = p.getBoolean(TtsPreferences.PrefKey.AUTOMATIC_PRONUNCIATION_AFTER_PHRASE_OPENING)!!
            return automaticPronunciation
        }

    /**
     * Phrases are matched by their index, not by their text.
     */
    fun isNotMarked(phrase: Phrase): Boolean {
        // The node is cast to FreePhrasesRepository, which throws ClassCastException if it is
        // another type.
        val freePhrases = dictionary.node
        val index = phrase.index
        // Looks up by topic, then subtopic, then phrase number, using the index values as they
        // are, without the minus one that findPhrase applies.
        val subtopics = (freePhrases as FreePhrasesRepository).phrasesByIndex[index.topic]
        // A missing topic or subtopic yields false, so the phrase counts as not marked.
        val contains = subtopics?.get(index.subtopic)?.contains(index.phrase) ?: false
        return !contains
    }

    fun isFavorite(phrase: Phrase): Boolean {
        val indexes = (_dbUser.favorite as FavoriteRepository).indexes
        // True when any stored favorite index matches the phrase's index.
        return indexes.firstOrNull { it.matches(phrase.index) } != null
    }

}
