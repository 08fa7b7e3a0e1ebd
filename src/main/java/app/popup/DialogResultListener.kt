package app.popup

import android.app.Dialog

interface DialogResultListener {
    /**
     * Called after the dialog is dismissed; viewId is the clicked button's view id and may be null.
     */
    fun onResult(dialog: Dialog, viewId: Int?)
}
