/*
 * Applies a voice picked in the dialog, but only on an OK result. It takes the pair at the result
 * position, sets that voice on the speaker if one exists, stores it under the language id and
 * rebuilds the settings items.
 */
package app.onboarding.ui

import app.popup.DialogResult
import app.popup.SelectionListener
import app.popup.SelectionResult
import app.popup.VoiceListAdapter

class PhraseSelectListener (val host : PhraseMenuAction, val items : List<*>) : SelectionListener {
    override fun onSelected(result: SelectionResult) {
        if (result.result == DialogResult.OK){
            val selectedVoice = (items[result.position] as VoiceListAdapter.VoiceItemPair).voice
            host.manager.speaker?.setVoice(selectedVoice, true)
            ProfileFragment.getPresenter(host.host).setTtsVoice(host.language.id, selectedVoice)
            host.host.buildSettingsItems()
        }
    }
}
