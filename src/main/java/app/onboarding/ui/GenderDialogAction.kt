/*
 * Shows a single-choice popup with the man name first and the woman name second, preselects the
 * stored gender, and passes the dialog's outcome to GenderResultListener.
 */
package app.onboarding.ui

import app.language.model.LanguageSettingsModel
import app.mvp.screen.Gender
import app.dorbeno.search.language.GenderNames
import app.popup.PopupListDialog
import app.popup.StringListAdapter

internal class GenderDialogAction(val fragment: ProfileFragment) : () -> Unit {
    override fun invoke() {
        val items =
            arrayOf(GenderNames.format(Gender.MAN)!!, GenderNames.format(Gender.WOMAN)!!)
            .asList()
        // Only a stored value equal to MAN gives index 0; any other gender value preselects
        // position 1.
        val selectedIndex = if ((ProfileFragment.getModel(fragment) as LanguageSettingsModel).getGender().value == Gender.MAN.value) 0 else 1
        val adapter = StringListAdapter(fragment.context!!, items)
        adapter.setSelectedPosition(selectedIndex)
        val dialog = PopupListDialog(fragment.context!!, adapter)
        dialog.setWidthRatio(0.6f)
        dialog.nonCancelable = false
        dialog.resultListener = GenderResultListener(this)
        dialog.show()
    }
}
