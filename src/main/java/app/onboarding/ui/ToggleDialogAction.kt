/*
 * Shows a two-row popup with the true label first and the false label second, preselects the
 * current automatic-pronunciation setting, and routes the result to ToggleResultListener.
 */
package app.onboarding.ui

import app.language.model.LanguageSettingsModel
import app.dorbeno.search.language.BooleanOptions
import app.popup.PopupListDialog
import app.popup.StringListAdapter

internal class ToggleDialogAction(val fragment: ProfileFragment) : () -> Unit {
    override fun invoke() {
        val items: List<CharSequence> = listOf(
            BooleanOptions.getLabel(true),
            BooleanOptions.getLabel(false)
        )
        val selectedIndex = if ((ProfileFragment.getModel(fragment) as LanguageSettingsModel).isAutomaticPronunciation) 1 else 0
        val adapter = StringListAdapter(fragment.context!!, items)
        // The xor flips the index to match the row order: pronunciation on gives 1 xor 1 = 0, the
        // true row, and off gives 0 xor 1 = 1, the false row.
        adapter.setSelectedPosition(selectedIndex xor 1)
        val dialog = PopupListDialog(fragment.context!!, adapter)
        dialog.setWidthRatio(0.6f)
        dialog.nonCancelable = false
        dialog.resultListener = ToggleResultListener(this)
        dialog.show()
    }
}
