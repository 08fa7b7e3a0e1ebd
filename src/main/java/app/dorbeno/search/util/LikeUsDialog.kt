/*
 * Builds and shows the like-us dialog and wires its four images to ActionClickListener. When
 * dismissed, it passes the chosen result to the listener. Its width comes from a theme value
 * unless setScale replaces it before show.
 */
package app.dorbeno.search.util

import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import app.onboarding.ui.DimenIds
import app.onboarding.ui.LayoutIds
import app.onboarding.ui.ViewIds
import app.log.AndroidUtils

@Suppress("DEPRECATION")
internal class LikeUsDialog(private val activity: Activity, private val listener: ResultListener) {

    /**
     * Set only in show, so calling dismissWithResult before show throws because the property is
     * still uninitialized.
     */
    lateinit var dialog: Dialog
    private var laterImage: ImageView? = null
    private var likeImage: ImageView? = null
    private var starsImage: ImageView? = null
    private var feedbackImage: ImageView? = null

    private var dialogSize = 0.85f

    init {
        dialogSize = AndroidUtils.resolveThemeValue(activity, DimenIds.popupDialogSize).float
    }

    /**
     * Only takes effect if called before show, because show reads the size once.
     */
    fun setScale(scale: Float) {
        dialogSize = scale
    }

    /**
     * Shows the four choices, each closing the dialog with the result that ActionClickListener
     * maps to it: later, rate, rate, feedback.
     */
    fun show() {
        dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(LayoutIds.dialog_like_us)
        laterImage = dialog.findViewById(ViewIds.imageview_later)
        likeImage = dialog.findViewById(ViewIds.imageview_like)
        starsImage = dialog.findViewById(ViewIds.imageview_stars)
        feedbackImage = dialog.findViewById(ViewIds.imageview_feedback)
        // The list index becomes the action number, so reordering these views changes which result
        // each image produces.
        listOf(laterImage, likeImage, starsImage, feedbackImage).forEachIndexed { action, image ->
            image!!.setOnClickListener(ActionClickListener(action, this))
        }
        dialog.show()
        // Width is screen width times dialogSize, e.g. 1080 px × 0.85 = 918 px.
        dialog.window!!.setLayout((AndroidUtils.getScreenWidth(activity) * dialogSize).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun dismissWithResult(result: LikeUsResult) {
        listener.onResult(result)
        dialog.dismiss()
    }
}
