/*
 * On OK, sets the native language to the model's language at the chosen position. This works
 * because LanguageDialogAction lists languages in that same order.
 */
package app.onboarding.ui

import app.language.model.LanguageSettingsModel
import app.popup.DialogResult
import app.popup.SelectionListener
import app.popup.SelectionResult

internal class ItemResultListener(private val action: LanguageDialogAction) : SelectionListener {
    override fun onSelected(result: SelectionResult) {
        if (result.result == DialogResult.OK) {
            val presenter = ProfileFragment.getPresenter(action.fragment)
            presenter.setNativeLanguage((ProfileFragment.getModel(action.fragment) as LanguageSettingsModel).languages[result.position])
        }
    }
}
