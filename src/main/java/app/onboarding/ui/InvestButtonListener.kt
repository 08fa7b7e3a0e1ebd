/*
 * Only a click whose id is btInvest starts the activity's purchase flow; a null id or any other id
 * does nothing.
 */
package app.onboarding.ui

import android.app.Dialog
import app.popup.DialogResultListener
import com.syladex.dorbeno.dual.common.FullscreenActivity

// Обработчики нажатий на кнопки диалогового окна
internal class InvestButtonListener(private val activity: FullscreenActivity) :
    DialogResultListener {
    override fun onResult(dialog: Dialog, id: Int?) {
        if (id != null) {
            when (id) {
                ViewIds.btInvest -> {
                    activity.launchPurchaseFlow()
                }
            }
        }
    }
}
