package app.dorbeno.search.util

import android.app.Activity
import android.app.Dialog
import android.widget.ImageView
import app.onboarding.ui.DimenIds
import app.log.AndroidUtils

@Suppress("DEPRECATION")
internal class LikeUsDialog(private val activity: Activity, private val listener: ResultListener) {

    lateinit var dialog: Dialog
    private var imageOne: ImageView? = null
    private var imageTwo: ImageView? = null
    private var imageThree: ImageView? = null
    private var imageFour: ImageView? = null

    private var dialogSize = 0.85f

    /**
     * The theme value replaces the 0.85 default before any other member runs.
     */
    init {
        dialogSize = AndroidUtils.resolveThemeValue(activity, DimenIds.popupDialogSize).float
    }

    /**
     * The listener hears the result before the dialog closes; dialog must be assigned first or
     * lateinit access throws.
     */
    private fun dismissWithResult(result: LikeUsResult) {
        listener.onResult(result)
        dialog.dismiss()
    }
}
