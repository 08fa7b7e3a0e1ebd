package app.onboarding.ui

import app.popup.DialogResult
import app.popup.SelectionListener
import app.popup.SelectionResult

internal class ToggleResultListener(private val action: ToggleDialogAction) : SelectionListener {
    override fun onSelected(result: SelectionResult) {
        // toggleAutomaticPronunciation runs only on OK. The selected position is never read.
        if (result.result == DialogResult.OK) {
            val presenter = ProfileFragment.getPresenter(action.fragment)
            presenter.toggleAutomaticPronunciation()
        }
    }
}
