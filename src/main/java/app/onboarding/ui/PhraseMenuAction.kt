/*
 * Opens a voice-choice dialog for the language. It lists the given voices with the current one
 * preselected, sends item clicks to TtsCheckAction and the final choice to PhraseSelectListener.
 * Before the dialog is shown, it parks the manager's speaker listeners in statusListeners behind
 * one RestoreStateCallback that later puts them back.
 */
package app.onboarding.ui

import app.grammar.GrammarItem
import app.log.AndroidUtils
import app.popup.PopupListDialog
import app.popup.VoiceListAdapter
import app.tts.IndexedVoice
import app.tts.TaggedListenerInfo
import app.tts.TtsManager

/**
 * Opens the voice picker. Every element of indexedVoices must be an IndexedVoice, or the cast
 * throws.
 */
class PhraseMenuAction(val host: ProfileFragment, val indexedVoices: List<*>, val manager: TtsManager, val language : GrammarItem) : () -> Unit {

    override fun invoke() {
        if (AndroidUtils.isNotEmpty(indexedVoices)){
            val voices = mutableListOf<VoiceListAdapter.VoiceItemPair>()
            // Stays -1 when no voice name matches the current voice, so nothing is preselected.
            // With duplicate names, the last match wins.
            var selectedPos = -1
            indexedVoices.forEach {p ->
                p as IndexedVoice
                voices.add(VoiceListAdapter.VoiceItemPair(p.getLabel(), p))
                if (p.voiceName == manager.speaker?.currentVoice!!.voiceName)
                    selectedPos = voices.size-1
            }
            val adapter = VoiceListAdapter(host.context!!, voices)
            if (selectedPos in 0 until adapter.items.size){ // safety checks
                adapter.selectedPosition = selectedPos
            }

            val restoreState = RestoreStateCallback(this)

            // Park the current speaker listeners in statusListeners; RestoreStateCallback moves them back
            manager.statusListeners.listeners.clear()
            // Order matters: statusListeners is emptied first so it ends up holding only the
            // current speaker listeners. After this, speakerListeners holds the restore callback
            // alone.
            manager.statusListeners.listeners.addAll(manager.speakerListeners.listeners)
            manager.speakerListeners.listeners.clear()
            manager.speakerListeners.listeners.add(TaggedListenerInfo(restoreState))

            adapter.onItemClick = TtsCheckAction(this)
            val dialog = PopupListDialog(host.context!!, adapter)
            dialog.setWidthRatio(0.8f)
            dialog.nonCancelable = false
            // The same voices list backs the adapter, so the dialog's result position indexes it
            // directly.
            dialog.resultListener = PhraseSelectListener(this, voices)
            dialog.show()
        }
    }
}
