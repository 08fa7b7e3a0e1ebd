/*
 * Asks the user to pick a gender by tapping one of two images, and drives a GenderPresenter from
 * the fragment's lifecycle and from clicks. The presenter is built in onAttach with this fragment,
 * which exposes the host ScreenComponent as component. Each callback forwards to one presenter
 * method as written: attach to onPause, create to onCreate, view creation to onDestroy, view
 * destruction to onStop, resume to onStart and pause to onResume. The man image calls onItemClick
 * and the woman image calls onRefresh.
 */
package app.onboarding.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.language.presenter.GenderPresenter
import app.mvp.contract.ScreenContract
import app.mvp.contract.ScreenPresenterProvider
import app.mvp.screen.ScreenComponent

class AskGenderFragment : Fragment(), ScreenPresenterProvider {

    private var listener: ScreenComponent? = null
    lateinit var presenter: ScreenContract

    override val component: ScreenComponent?
        get() = listener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter is only assigned when the host is a ScreenComponent; otherwise the
        // lateinit access in onCreate throws UninitializedPropertyAccessException.
        if (context is ScreenComponent) {
            listener = context
            presenter = GenderPresenter(this)
            presenter.onPause()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.onCreate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(LayoutIds.askgender_fragment, container, false)
        var imageViewMan = rootView.findViewById(ViewIds.imageview_man) as ImageView
        var imageViewWoman = rootView.findViewById(ViewIds.imageview_woman) as ImageView

        // The listeners hold the fragment rather than the presenter, so they read presenter at
        // click time.
        imageViewMan.setOnClickListener(ManClickListener(this))
        imageViewWoman.setOnClickListener(WomanClickListener(this))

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

    private class ManClickListener(private val fragment: AskGenderFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.presenter.onItemClick()
        }
    }

    private class WomanClickListener(private val fragment: AskGenderFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.presenter.onRefresh()
        }
    }
}
