/*
 * Lists every language of the settings model by its localized name, keeping model order, and
 * preselects the current native language. ItemResultListener then maps the chosen position back
 * into the same list.
 */
package app.onboarding.ui

import app.language.model.LanguageSettingsModel
import app.log.StringResources
import app.dorbeno.search.language.LanguageFlags
import app.popup.PopupListDialog
import app.popup.StringListAdapter

internal class LanguageDialogAction(val fragment: ProfileFragment) : () -> Unit {
    override fun invoke() {
        val items: MutableList<CharSequence> = ArrayList()
        val model = ProfileFragment.getModel(fragment) as LanguageSettingsModel
        val languages = model.languages
        val nativeLanguage = model.nativeLanguage!!
        // The native language must be set, or !! throws; if it is not in the list, indexOf returns
        // -1 and that value goes to setSelectedPosition.
        val selectedIndex = languages.indexOf(nativeLanguage)

        for (language in languages) {
            // Each language needs LanguageFlags info with a name id, or !! throws
            // NullPointerException.
            val nameId = LanguageFlags.getLanguageInfo(language)?.nameId!!
            val name = StringResources.getInstance().getString(nameId)
            items.add(name)
        }

        val adapter = StringListAdapter(fragment.context!!, items)
        adapter.setSelectedPosition(selectedIndex)
        val dialog = PopupListDialog(fragment.context!!, adapter)
        dialog.setWidthRatio(0.6f)
        dialog.nonCancelable = false
        dialog.resultListener = ItemResultListener(this)
        dialog.show()
    }
}
