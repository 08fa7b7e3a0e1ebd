/*
 * On OK, hands the engine at the chosen position to the presenter's setTtsPackage. The engines
 * list must keep the dialog's row order, as TtsEngineDialogAction builds it.
 */
package app.onboarding.ui

import app.popup.DialogResult
import app.popup.SelectionListener
import app.popup.SelectionResult
import app.tts.TtsPackage

internal class TtsEngineResultListener(
    private val action: TtsEngineDialogAction,
    private val engines: List<TtsPackage>
) : SelectionListener {
    override fun onSelected(result: SelectionResult) {
        if (result.result == DialogResult.OK) {
            val presenter = ProfileFragment.getPresenter(action.fragment)
            presenter.setTtsPackage(engines[result.position])
        }
    }
}
