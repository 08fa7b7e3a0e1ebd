package app.popup

import android.app.Dialog

interface DialogResultListener {
    /**
     * Called after the dialog is dismissed; index is the button's itemIndex and may be null.
     */
    fun onResult(dialog: Dialog, index: Int?)
}
