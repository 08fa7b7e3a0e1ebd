/*
 * Runs the onboarding and phrase screens in one activity. It swaps a fixed set of fragments into
 * one container and keeps a tab bar in step with them. onCreate has to run first: it sets the
 * navigator, language model and presenter, loads the stored purchase pairs into the shared
 * BillingManager state, and only then builds the layout. The non-null getters and the billing
 * calls depend on that order. Text-to-speech results come in through onActivityResult and go to
 * the TTS manager that getPresenterModule supplies, while billing callbacks refresh fragments on
 * the UI thread.
 */
package com.syladex.dorbeno.dual.common

import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import app.onboarding.ui.AskGenderFragment
import app.onboarding.ui.AskNativeLanguageFragment
import app.onboarding.ui.FragmentRefreshTask
import app.onboarding.ui.InvestDialogController
import app.onboarding.ui.PhrasesFragment
import app.onboarding.ui.ProfileFragment
import app.onboarding.ui.ProfileTarget
import app.onboarding.ui.ProfileTarget.ASK_GENDER
import app.onboarding.ui.ProfileTarget.ASK_NATIVE_LANGUAGE
import app.onboarding.ui.ProfileTarget.PHRASE
import app.onboarding.ui.ProfileTarget.PROFILE
import app.onboarding.ui.ProfileTarget.TOPIC
import app.onboarding.ui.R
import app.onboarding.ui.TopicFragment
import app.language.model.LanguageModel
import app.language.presenter.MainNavigator
import app.language.presenter.TtsPresenter
import app.mvp.billing.BillingManager
import app.mvp.contract.ListComponentProvider
import app.mvp.contract.PageViewContract
import app.mvp.screen.ActivityContext
import app.mvp.screen.ActivityContextImpl
import app.mvp.screen.ScreenComponent
import app.popup.ToastUtils
import app.log.AndroidUtils
import app.log.AppLog
import app.log.StringResources
import app.dorbeno.search.language.TtsPreferences
import app.tts.TtsManager
import app.billing.BillingManager as BaseBillingManager
import app.billing.TextTransform

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.google.gson.Gson
import com.syladex.dorbeno.dual.common.controls.TabbarView

class FullscreenActivity
    : AppCompatActivity(), ListComponentProvider, ScreenComponent {
    // One fragment per target is created with the activity and reused on every showFragment call,
    // so a target keeps showing the same fragment object. The target's name serves as the fragment
    // tag.
    private val fragments: MutableMap<ProfileTarget, Fragment> = mutableMapOf(
        ASK_GENDER to AskGenderFragment(),
        ASK_NATIVE_LANGUAGE to AskNativeLanguageFragment(),
        PHRASE to PhrasesFragment(),
        TOPIC to TopicFragment(),
        PROFILE to ProfileFragment()
    )
    private val tag = FullscreenActivity::class.java.simpleName
    // Holds the shared BillingManager.instance chosen in onCreate. onDestroy ends it.
    var billingManager: BillingManager? = null
    private lateinit var _presenter: PageViewContract
    private var languageModel: LanguageModel? = null
    private var navigator: MainNavigator? = null
    private lateinit var _tabbar: TabbarView
    private var router: ActivityContext? = null

    // Creates the context on first use and creates a new one if the held context reports a
    // different activity object, so the returned context is bound to this instance.
    override fun getPresenterModule(): ActivityContext? {
        if (router == null) {
            router = ActivityContextImpl(this)
        }
        val r = router
        if (r != null && r.getActivity() !== this) {
            router = ActivityContextImpl(this)
        }
        return router
    }

    // Throws if called before onCreate has assigned languageModel. getMainNavigator has the same
    // precondition for navigator.
    override fun getLanguageModel(): LanguageModel {
        return languageModel!!
    }

    override fun getMainNavigator(): MainNavigator {
        return navigator!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val activityContext = getPresenterModule()
        val ttsManager = activityContext?.getTtsManager()
        if (ttsManager != null) {
            // result of the TTS voice data check
            if (requestCode == TtsManager.REQ_CHECK_TTS_INSTALLED) {
                // Records the check result in shared state and reports it to the speech listeners.
                TtsManager.ttsInstalled.set(resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS)
                // The flag is a shared atomic value, so later checks read the result stored by the
                // line above.
                ttsManager.notifyTtsInstalled(TtsManager.ttsInstalled.get())
                if (TtsManager.ttsInstalled.get()) {
                    // The engine name must be non-null here. This dereference sits outside the
                    // try, so a null engine is not caught by the handler below.
                    val engine = ttsManager.settings.engine!!
                    try {
                        if (!TtsManager.ttsInstalled.get()) {
                            AppLog.error("Error get speaker, no tts installed")
                            return
                        }
                        // With no speaker, one is created for the configured engine if its name is
                        // not empty. A speaker bound to a different package is released here, not
                        // replaced.
                        val speaker = ttsManager.speaker
                        if (speaker == null) {
                            if (!AndroidUtils.isEmpty(engine)) {
                                ttsManager.createSpeaker(this, engine, null)
                            }
                        } else if (speaker.ttsPackage != engine) {
                            ttsManager.releaseSpeaker()
                        }
                    } catch (e: Exception) {
                        AppLog.exception("Error create speaker", e)
                    }
                }
            } else if (requestCode == 54) {
                ttsManager.notifyVoicePackageNotInstalled()
            } else if (requestCode == 101) {
                // sample text returned for the speaker
                if (data != null) {
                    var sampleText = data.getStringExtra("sampleText")
                    // Falls back to the pending language's code when no sample text was returned.
                    if (TextUtils.isEmpty(sampleText)) {
                        // The fallback requires sampleLanguage to be set, or this throws.
                        sampleText = ttsManager.sampleLanguage!!.code
                    }
                    val callback = ttsManager.callback
                    if (callback != null) {
                        callback.onSpeakerResult(ttsManager.sampleLanguage, sampleText)
                        // Clearing the callback and language together delivers the result only once.
                        // With no callback, the pending language is kept.
                        ttsManager.callback = null
                        ttsManager.sampleLanguage = null
                    }
                }
            }
        }
    }

    // When exactly one back-stack entry remains and a fragment tagged TOPIC is present, the
    // activity finishes instead of popping the last entry and leaving the container empty.
    override fun onBackPressed() {
        val size = supportFragmentManager.backStackEntryCount
        val findFragmentByTag = findFragment(this, TOPIC)
        if (size == 1 && findFragmentByTag != null) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These fields are set before super.onCreate, so getLanguageModel and getMainNavigator
        // don't throw if anything started during it calls them.
        navigator = InvestDialogController(this, this)

        // The cast requires the application object to be a DorbenoDualCommonApplication.
        languageModel = (applicationContext as DorbenoDualCommonApplication).getLanguageModel()
        _presenter = TtsPresenter(this)
        // This listener is used only when a new BillingManager is built below. A reused instance
        // keeps the listener it was created with.
        val list = object : BaseBillingManager.BillingListener {
            override fun onBillingResult(billingResult: BillingResult) {
                AppLog.debug("---> onAcknowledgePurchaseResponse ${billingResult.debugMessage} ${billingResult.responseCode}")
                val stringResources = StringResources.getInstance()
                ToastUtils.makeToast(
                    this@FullscreenActivity,
                    stringResources.getString(R.string.billing_purchased),
                    Toast.LENGTH_SHORT
                ).show()
            }

            // Logs the SKU, purchase and valid-purchase lists, then hands a refresh task to
            // runOnUiThread. That runs it at once on the main thread, otherwise it is posted
            // there.
            override fun onPurchases(skus: List<BaseBillingManager.PurchaseDescription>) {
                AppLog.debug("---> ")
                AppLog.debug("---> -----available skus-----")
                billingManager?.getSkuDescriptions()?.forEach {
                    AppLog.debug("---> $it")
                }
                AppLog.debug("---> ")
                AppLog.debug("---> -----all purchases-----")
                billingManager?.let { manager ->
                    manager.getPurchaseDescriptions()!!.forEach {
                        AppLog.debug("---> $it")
                    }
                }
                AppLog.debug("---> ")
                AppLog.debug("---> -----purchased-----")
                billingManager?.getValidPurchases()?.forEach {
                    AppLog.debug("---> $it")
                }

                AppLog.debug("---> !!!!notifyAboutSkusChanges!!!!")
                runOnUiThread(FragmentRefreshTask(this@FullscreenActivity))
            }

        }

        val instance = BillingManager.instance
        // Rebuilds the shared billing state when no manager exists or the existing one holds a
        // different context. contextRef must be non-null for the comparison.
        if (instance == null || instance.contextRef!!.get() != this) {
            // The default "[]" parses to an empty array, so with nothing stored the purchase list
            // ends up empty.
            val purchases = TtsPreferences.getInstance().getString(TtsPreferences.PrefKey.KEY_FUNCTORS, "[]")
            val gson = Gson()
            val keyPairs = gson.fromJson(purchases, Array<BillingManager.KeyPair>::class.java).toList()
            // Cleared before refilling, so a repeated onCreate doesn't add the same pairs twice.
            BillingManager.purchases.clear()
            // Each pair keeps its tail and maps its id to the TextTransform with the same code. An
            // id that matches no code becomes NOTHING.
            keyPairs.forEach {
                BillingManager.purchases.add(
                    BaseBillingManager.KeyFunctor(
                        it.tail,
                        TextTransform.values()
                            .firstOrNull { transform -> transform.code == it.id }
                            ?: TextTransform.NOTHING))
            }
            BillingManager.instance = BillingManager(this, list)
        }
        // An instance is always assigned by this point, either reused or created just above.
        billingManager = BillingManager.instance!!
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)

        AppLog.error("---> onCreate")
        setVolumeControlStream(AudioManager.STREAM_MUSIC)
        _tabbar = findViewById(R.id.tabbar_control)
        // Both tabs route through showFragment, which also sets the tab bar's visibility and
        // selected tab.
        _tabbar.onTabListener = object : TabbarView.OnTabListener {
            override fun onTabSelected(tab: TabbarView.Tab) {
                when (tab) {
                    TabbarView.Tab.PHRASES -> { showFragment(TOPIC) }
                    TabbarView.Tab.PROFILE -> { showFragment(PROFILE) }
                }
            }
        }
        _tabbar.currentTab = TabbarView.Tab.PHRASES

        val actionBar = supportActionBar
        actionBar?.setDisplayShowHomeEnabled(true)

        _presenter.onCreate()
        billingManager?.startConnection(false)
    }

    // BillingManager.instance is not cleared here. The next onCreate replaces it only if its
    // context differs.
    override fun onDestroy() {
        super.onDestroy()
        billingManager?.end()
        _presenter.onStop()
    }

    override fun onStart() {
        super.onStart()
        _presenter.onStart()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    // Launches nothing when there is no manager or the premium SKU is not among the loaded
    // descriptions. Only the result of an actual launch is logged.
    fun launchPurchaseFlow() {
        val billing = billingManager

        val billingResult = if (billing != null) {
            val skuBrief = billing.getSkuDescriptions().firstOrNull { it.skuName == BillingManager.Sku.PREMIUM_VERSION }
            if (skuBrief != null) {
                val flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuBrief.skuDetails)
                    .build()
                billing._billingClient.launchBillingFlow(this, flowParams)
            } else {
                null
            }
        } else {
            null
        }
        billingResult?.let { AppLog.debug("---> ${it.debugMessage} ${it.responseCode}") }
    }

    // The tab bar is hidden only for the two ask screens. For example, PHRASE shows it with the
    // PHRASES tab selected, while ASK_GENDER hides it and leaves the selected tab as it was.
    override fun showFragment(type: ProfileTarget) {
        _tabbar.visibility = if (type == ASK_GENDER || type == ASK_NATIVE_LANGUAGE) {
            View.GONE
        } else {
            View.VISIBLE
        }
        when (type) {
            TOPIC -> _tabbar.currentTab = TabbarView.Tab.PHRASES
            PROFILE -> _tabbar.currentTab = TabbarView.Tab.PROFILE
            PHRASE -> _tabbar.currentTab = TabbarView.Tab.PHRASES
            else -> {}
        }
        // Throws if the type has no entry in fragments.
        val fragment = fragments[type]!!
        val tag = type.name
        // Every call adds one back-stack entry, and onBackPressed reads that count to decide when
        // to finish.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, tag)
            .addToBackStack(null)
            .commit()
        AppLog.error("---> enableFragment $tag")
        // Runs the commit at once, so findFragment can locate the new fragment by tag right after
        // this returns.
        supportFragmentManager.executePendingTransactions()
    }

    override val component: ScreenComponent
        get() = this

    override fun getActivityContext(): ActivityContext = getPresenterModule()!!


    abstract class BaseActivityPresenter(val _parent: FullscreenActivity): MainNavigator
    companion object {
        @JvmStatic
        fun findFragment(activity: FullscreenActivity, profileTarget: ProfileTarget): Fragment? {
            val manager = activity.supportFragmentManager
            return manager.findFragmentByTag(profileTarget.name)
        }
    }
}
