/*
 * Shows a profile and settings screen: a header with the target-language flag and name, a premium
 * banner, and a list of setting rows built from the presenter and the language model. onAttach
 * creates the DorbenoSettingsPresenter and takes the model from the host ScreenComponent, so it
 * must run before onCreate, onCreateView or any refresh. The views exist only after onCreateView
 * binds them and fills them once. buildSettingsItems gathers each row as an Info keyed by
 * ProfileItem, and the adapter and both click listeners read one shared snapshot of those rows.
 * Tapping a row runs its action, and the presenter can call refresh to redraw the whole screen.
 */
package app.onboarding.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.grammar.LanguageType
import app.language.model.LanguageModel
import app.language.model.LanguageSettingsModel
import app.language.presenter.DorbenoSettingsPresenter
import app.log.AndroidUtils
import app.log.AppLog
import app.log.StringResources
import app.mvp.contract.WordDetailComponentProvider
import app.mvp.contract.WordDetailView
import app.mvp.screen.ActivityContext
import app.mvp.screen.ScreenComponent
import app.phrase.ui.list.ProfileAdapter
import app.phrase.ui.list.ProfileAdapter.Info
import app.dorbeno.search.language.BooleanOptions
import app.dorbeno.search.language.GenderNames
import app.dorbeno.search.language.LanguageFlags
import app.dorbeno.search.util.AppStore
import app.tts.IndexedVoice
import app.tts.TtsVoice
import com.syladex.dorbeno.dual.common.DorbenoDualCommonApplication

class ProfileFragment : Fragment(), WordDetailComponentProvider {
    private lateinit var imageViewBack: ImageView
    private lateinit var textViewBuyPremium: TextView
    private lateinit var textViewBuyPremiumDescription: TextView
    private lateinit var imageViewTargetLanguage: ImageView
    private lateinit var textViewTargetLanguage: TextView
    private lateinit var listView: ListView

    /**
     * Null until onAttach receives a ScreenComponent context; both component and
     * getActivityContext read it.
     */
    private var screenComponent: ScreenComponent? = null
    private lateinit var presenter: WordDetailView
    private lateinit var model: LanguageModel

    /**
     * Sorted by ProfileItem, and enums compare by declaration order, so rows appear in ProfileItem
     * order whatever order they are inserted in; the map is cleared at the start of every rebuild.
     */
    private val items = sortedMapOf<ProfileItem, Info>()
    private lateinit var adapter: ProfileAdapter

    override val component: ScreenComponent?
        get() = screenComponent

    override fun openStoreListing(path: String) {
        // activity!! throws when the fragment is not attached to an activity.
        AppStore.openStoreListing(activity!!)
    }

    override fun getActivityContext(): ActivityContext {
        // presenterModule cannot be null here because onAttach throws in that case;
        // screenComponent!! still throws if the host context was not a ScreenComponent.
        return screenComponent!!.presenterModule!!
    }

    override fun refresh() {
        // Needs the views bound in onCreateView; each of the three steps redraws its own part from
        // the current presenter and model state.
        updatePremiumViews()
        buildSettingsItems()
        updateTargetLanguage()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AppLog.error("---> $context")
        // screenComponent is set only for a ScreenComponent context; any other context makes the
        // screenComponent!! below throw.
        if (context is ScreenComponent) {
            screenComponent = context
            // Failing here keeps the presenterModule!! in getActivityContext from ever meeting
            // null.
            if (context.presenterModule == null) throw NullPointerException()
        }

        // The presenter is created before the model lookup, so both lateinit fields are set by the
        // end of onAttach.
        presenter = DorbenoSettingsPresenter(this)
        presenter.onPause()
        model = screenComponent!!.languageModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.onCreate()
    }

    fun buildSettingsItems() {
        // Rows are rebuilt from scratch on each call, so no row keeps stale data from an earlier
        // build.
        items.clear()

        val strings = StringResources.getInstance()
        run {
            val title = strings.getString(R.string.profile_your_gender_name)
            // The formatted gender may be null, which gives a row with no value text.
            val value = GenderNames.format((presenter.gender))?.toString()
            items[ProfileItem.GENDER] = Info(title, value, false, GenderDialogAction(this))
        }
        run {
            val title = strings.getString(R.string.profile_tts)
            val ctx: Context = context!!
            val packageManager = ctx.packageManager
            val packageName = presenter.ttsPackage
            val intent = Intent().apply {
                action = TextToSpeech.Engine.ACTION_CHECK_TTS_DATA
            }
            // Each matching activity's application package is compared below with the TTS package
            // the presenter has saved.
            val activities: List<ResolveInfo> = packageManager.queryIntentActivities(
                intent,
                PackageManager.GET_META_DATA
            )
            // TextUtils.equals treats two nulls as equal; when no activity belongs to the saved
            // package, the value is null and the row shows no engine name.
            val value = activities.firstOrNull { TextUtils.equals(it.activityInfo.applicationInfo
                .packageName, packageName) }?.let {
                    info -> info.activityInfo.applicationInfo.loadLabel(packageManager) }?.toString()

            items[ProfileItem.TTS] = Info(title, value, false, TtsEngineDialogAction(this))

        }
        run {
            val title = strings.getString(R.string.profile_tts_voice)
            // The cast throws unless the application is a DorbenoDualCommonApplication, and
            // ttsManager!! throws when that application has no manager.
            val app = context?.applicationContext as DorbenoDualCommonApplication
            val manager = app.ttsManager!!
            // Voices are listed only when an engine is installed and ready; otherwise the row gets
            // an empty value and NoOpAction.
            val targetLanguage = if (manager.isTtsInstalled() && manager.isReady()) (model as LanguageSettingsModel).targetLanguage else null

            val info = if (targetLanguage != null) {
                val ttsSpeaker = manager.speaker
                val voices = if (ttsSpeaker != null) {
                    val voicesByName = run {
                        // Keyed by voiceName, so voices come out in name order and a later voice
                        // with the same name replaces an earlier one; the map stays empty when the
                        // language has no locale or the speaker reports no voices.
                        val result = sortedMapOf<String, TtsVoice>()
                        val locale = LanguageType.fromId(targetLanguage.id)?.locale
                        if (locale != null) {
                            val all = ttsSpeaker.getVoices()
                            if (AndroidUtils.isNotEmpty(all)) {
                                ttsSpeaker.filterVoices(all, locale)
                                for (voice in all) {
                                    result[voice.voiceName] = voice
                                }
                            }
                        }
                        result
                    }
                    // Voices sharing a locale name are numbered from 1 within their group
                    run {
                        // mutableMapOf keeps insertion order, so groups follow the name order of
                        // each locale's first voice. Example: names a, b, c with locale names
                        // fr-FR, fr-CA, fr-FR give groups fr-FR [a, c] and fr-CA [b], numbered a
                        // 1, c 2, b 1.
                        val result = mutableMapOf<String, MutableList<TtsVoice>>()
                        for (voice in voicesByName.values) {
                            result.getOrPut(voice.localeName) {mutableListOf()}.add(voice)
                        }
                        result
                    }.values.flatMapIndexed { _, groupedVoices ->
                        groupedVoices.mapIndexed { index, voice ->
                            IndexedVoice(voice.voice, index + 1)
                        }
                    }
                } else emptyList<IndexedVoice>()
                // When the speaker is null the list is empty, find never runs its lambda and the
                // label falls back to no voice; otherwise the label comes from the indexed voice
                // whose name matches the current voice.
                val label = (voices.find { it.voiceName == manager.speaker?.currentVoice!!.voiceName }?.getLabel())?: "no voice"
                // The action receives the same indexed list that the label was chosen from.
                Info(title, label, false, PhraseMenuAction(this, voices, manager, targetLanguage))
            } else {
                Info(title, "", false, NoOpAction)
            }
            items[ProfileItem.VOICE] = info
        }
        run { //Your native language
            val title = strings.getString(R.string.profile_your_native_language)
            // Both !! throw if the model has no native language or if LanguageFlags has no info
            // for it.
            val nativeLanguage = (model as LanguageSettingsModel).nativeLanguage!!
            val languageInfo = LanguageFlags.getLanguageInfo(nativeLanguage)!!
            val value = strings.getString(languageInfo.nameId)
            items[ProfileItem.NATIVE_LANGUAGE] = Info(title, value, false, LanguageDialogAction(this))
        }
        run { //Pronounce after opening a phrase
            val title = strings.getString(R.string.profile_pronounce_after_phrase_opening)
            val value = BooleanOptions.getLabel(presenter.isAutomaticPronunciation)
            items[ProfileItem.PRONOUNCE_AFTER_EXTEND_PHRASE] = Info(title, value.toString(), false, ToggleDialogAction(this))
        }
        run { //Rate us
            // The codes 0, 1 and 2 given to these three rows select which presenter call
            // ItemAction makes.
            items[ProfileItem.RATE_US] = Info(strings.getString(R.string.profile_rate_us), null, false, ItemAction(this, 0))
        }
        run { //Write us
            items[ProfileItem.WRITE_US] = Info(strings.getString(R.string.profile_write_us), null, false, ItemAction(this, 1))
        }
        run {
            items[ProfileItem.PRIVATE_POLICY] = Info(strings.getString(R.string.profile_privacy_policy), null, false, ItemAction(this, 2))
        }
        run {
            // This is the only row marked readonly, so ProfileItemListener ignores taps on it; the
            // app version is inserted into the value template with format.
            items[ProfileItem.VERSION] = Info(strings.getString(R.string.profile_version), strings.resolveString(R.string.profile_version_value)
                .format(strings.getString(R.string.app_version)), true, NoOpAction)
        }

        // One snapshot is shared by the adapter and both listeners, so a click position indexes
        // the same Info the adapter drew at that position.
        val infos = ArrayList(items.values)
        val listener = ProfileItemListener(infos)
        // A new adapter replaces the old one on each rebuild; context!! throws once the fragment
        // is detached.
        adapter = ProfileAdapter(context!!, infos, listener)
        listView.adapter = adapter
        listView.onItemClickListener = ItemClickListener(infos)
    }

    override fun openUrl(url: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, url)

        // Only open the URL when some activity can handle it
        val context = DorbenoDualCommonApplication.getContext()
        // Resolution uses the application context, and activity?. turns the start into a no-op
        // when the fragment is detached.
        if (intent.resolveActivity(context.packageManager) != null) {
            activity?.startActivity(intent)
        }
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

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layoutId = R.layout.profile_fragment
        // Views must be bound before the three update calls below, because all of them write to
        // these views.
        val view = inflater.inflate(layoutId, container, false)
        imageViewBack = view.findViewById(R.id.imageview_back)
        textViewBuyPremium = view.findViewById(R.id.textview_buy_premium)
        textViewBuyPremiumDescription = view.findViewById(R.id.textview_buy_premium_description)
        listView = view.findViewById(R.id.listview_topics)
        imageViewTargetLanguage = view.findViewById(R.id.imageview_language_flag)
        textViewTargetLanguage = view.findViewById(R.id.textview_native_language)

        val buttonPurchase = view.findViewById<Button>(R.id.button_purchase)
        val buttonConsume = view.findViewById<Button>(R.id.button_consume)


        // The back arrow hands navigation to the presenter, which opens the topics.
        imageViewBack.setOnClickListener { presenter.openTopics() }
        updatePremiumViews()
        buildSettingsItems()
        updateTargetLanguage()

        presenter.onDestroy()

        return view
    }

    private fun updatePremiumViews() {
        // The banner title and description are hidden while presenter.isPronunciationOn is true
        // and visible otherwise; the description copies the title's visibility so both always
        // match.
        val isPronunciationOff = presenter.isPronunciationOn
        textViewBuyPremium.visibility = if (isPronunciationOff) View.GONE else View.VISIBLE
        textViewBuyPremiumDescription.visibility = textViewBuyPremium.visibility
        // Listeners are replaced on each call: description taps use code 0, which starts a
        // purchase, and title taps use code 1, which shows the invest dialog.
        textViewBuyPremiumDescription.setOnClickListener(ClickListener(this, 0))
        textViewBuyPremium.setOnClickListener(ClickListener(this, 1))
    }

    private fun updateTargetLanguage() {
        // Throws if the model has no target language; when LanguageFlags has no info for it, the
        // header keeps whatever it showed before.
        val targetLanguage = (model as LanguageSettingsModel).targetLanguage!!
        val info = LanguageFlags.getLanguageInfo(targetLanguage)
        if (info != null) {
            imageViewTargetLanguage.setImageResource(info.drawableId)
            textViewTargetLanguage.text = StringResources.getInstance().getString(info.nameId)
        }
    }

    /**
     * Only codes 0 and 1 are valid; any other code throws on click.
     */
    private class ClickListener(private val parent: ProfileFragment, private val code: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            when (code) {
                0 -> parent.presenter.onPurchaseClick()
                1 -> parent.presenter.showInvestDialog()
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Runs the action of the tapped row on a list tap, including rows marked readonly.
     */
    private class ItemClickListener(private val items: ArrayList<Info>) : AdapterView.OnItemClickListener {
        override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, itemId: Long) {
            val info = items[position]
            info.action()
        }
    }

    /**
     * Listener handed to the adapter; unlike ItemClickListener it skips rows marked readonly, such
     * as the version row.
     */
    private class ProfileItemListener(private val items: ArrayList<Info>) : ProfileAdapter.ItemClickListener {
        override fun onItemClick(position: Int) {
            val info = items[position]
            if (!info.readonly) {
                info.action()
            }
        }

    }

    /**
     * Code 0 opens the market page, 1 sends feedback and 2 opens the privacy policy, matching the
     * rate, write and privacy rows; other codes throw.
     */
    private class ItemAction(private val parent: ProfileFragment, private val code: Int) : () -> Unit {
        override fun invoke() {
            when (code) {
                0 -> parent.presenter.openMarketPage()
                1 -> {
                    parent.presenter.sendFeedback()
                }

                2 -> parent.presenter.openPrivacyPolicy()

                else -> throw NullPointerException()
            }
        }

    }

    companion object {
        /**
         * Gives other classes read access to the private presenter and model; both are lateinit,
         * so calls made before onAttach throw UninitializedPropertyAccessException.
         */
        fun getPresenter(fragment: ProfileFragment): WordDetailView = fragment.presenter

        fun getModel(fragment: ProfileFragment): LanguageModel = fragment.model
    }

    /**
     * Declaration order fixes the on-screen row order through the sorted items map.
     */
    private enum class ProfileItem {
        GENDER,
        TTS,
        VOICE,
        NATIVE_LANGUAGE,
        PRONOUNCE_AFTER_EXTEND_PHRASE,
        RATE_US,
        WE_IN_VK,
        WRITE_US,
        PRIVATE_POLICY,
        VERSION,
        ;
    }
}
