package app.onboarding.ui

import app.popup.DialogResult
import app.popup.SelectionListener
import app.popup.SelectionResult

internal class GenderResultListener(private val action: GenderDialogAction) : SelectionListener {
    override fun onSelected(result: SelectionResult) {
        // toggleGender runs only on OK and does not read the selected position.
        if (result.result == DialogResult.OK) {
            val presenter = ProfileFragment.getPresenter(action.fragment)
            presenter.toggleGender()
        }
    }
}
