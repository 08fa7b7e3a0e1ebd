/*
 * Shows the stored native and target languages as a flag and a name each, and forwards taps and
 * lifecycle steps to a LanguagePresenter created in onAttach. onCreateView reads both language ids
 * from TtsPreferences and looks each one up in LanguageFlags. It then binds one click listener to
 * both the image and the text of each row, and that listener calls showPage with the row's id.
 * Lifecycle calls are forwarded as written: attach to onPause, create to onCreate, view creation
 * to onDestroy, view destruction to onStop, resume to onStart and pause to onResume.
 */
package app.onboarding.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.language.presenter.LanguagePresenter
import app.log.StringResources
import app.mvp.contract.PageComponentProvider
import app.mvp.contract.PageView
import app.mvp.screen.ActivityContext
import app.mvp.screen.ScreenComponent
import app.dorbeno.search.language.LanguageFlags
import app.dorbeno.search.language.TtsPreferences

class AskNativeLanguageFragment : Fragment(), PageComponentProvider {

    private var listener: ScreenComponent? = null

    lateinit var presenter: PageView

    /**
     * Throws NullPointerException if called before onAttach, or when the host is not a
     * ScreenComponent, because listener stays null in both cases.
     */
    override fun getActivityContext(): ActivityContext
        = listener!!.presenterModule


    override val component: ScreenComponent?
        get() = listener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter is only created for a ScreenComponent host; for any other host, onCreate
        // fails on the uninitialized lateinit presenter.
        if (context is ScreenComponent) {
            this.listener = context

            presenter = LanguagePresenter(this)
            presenter.onPause()
            listener!!.languageModel
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.onCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(LayoutIds.asknativelanguage_fragment, container, false)
        val imageViewFirstLanguage = rootView.findViewById(ViewIds.imageview_first_language) as ImageView
        val imageViewSecondLanguage = rootView.findViewById(ViewIds.imageview_second_language) as ImageView

        val textViewFirstLanguage = rootView.findViewById(ViewIds.textview_first_language) as TextView
        val textViewSecondLanguage = rootView.findViewById(ViewIds.textview_second_language) as TextView

        val preferences = TtsPreferences.getInstance()
        // The !! throws if getInt yields null, so both language ids must be stored before this
        // view is inflated.
        val nativeLanguage = preferences.getInt(TtsPreferences.PrefKey.NATIVE_LANGUAGE_ID)!!
        val targetLanguage = preferences.getInt(TtsPreferences.PrefKey.TARGET_LANGUAGE_ID)!!

        // An id with no LanguageFlags entry leaves that row's image and text as they were inflated
        // from the layout.
        val nativeFlag = LanguageFlags.languageFlags[nativeLanguage]
        nativeFlag?.let {
            imageViewFirstLanguage.setImageResource(nativeFlag.drawableId)
            textViewFirstLanguage.text = StringResources.getInstance().resolveString(nativeFlag.nameId)
        }

        val targetFlag = LanguageFlags.languageFlags[targetLanguage]
        targetFlag?.let {
            imageViewSecondLanguage.setImageResource(targetFlag.drawableId)
            textViewSecondLanguage.text = StringResources.getInstance().resolveString(targetFlag.nameId)
        }

        // The ids are captured here, so a preference change made after this point reaches the
        // listeners only when the view is recreated.
        val firstLanguageClickListener = LanguageClickListener(0, nativeLanguage, this)
        val secondLanguageClickListener = LanguageClickListener(1, targetLanguage, this)

        imageViewFirstLanguage.setOnClickListener(firstLanguageClickListener)
        imageViewSecondLanguage.setOnClickListener(secondLanguageClickListener)

        textViewFirstLanguage.setOnClickListener(firstLanguageClickListener)
        textViewSecondLanguage.setOnClickListener(secondLanguageClickListener)

        presenter.onDestroy()
        return rootView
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
        presenter.onStart()
    }

    override fun onPause() {
        super.onPause()
        presenter.onResume()
    }

    private class LanguageClickListener(private val type: Int,
                                private val languageId: Int,
                                private val fragment: AskNativeLanguageFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Both known types call showPage with the captured id, so type only decides whether to
            // throw: any value other than 0 or 1 raises NullPointerException.
            when (type) {
                0 -> fragment.presenter.showPage(languageId)
                1 -> fragment.presenter.showPage(languageId)
                else -> throw NullPointerException()
            }
        }
    }

}
