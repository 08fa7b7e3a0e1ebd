package app.dorbeno.search.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.log.StringResources
import app.onboarding.ui.R
import app.popup.ToastUtils

object AppStore {

    /**
     * Looked up from string resources on every access, not cached.
     */
    val appId: String
        get() = StringResources.getInstance().getString(R.string.app_id)

    fun openStoreListing(activity: Activity) {
        try {
            val uri = Uri.parse("market://details?id=$appId")
            val marketIntent = Intent(Intent.ACTION_VIEW, uri)
            activity.startActivity(marketIntent)
        } catch (anfe: ActivityNotFoundException) {
            ToastUtils.makeToast(activity, StringResources.getInstance().getString(R.string.feedback_rate_us_error), Toast.LENGTH_SHORT).show()
        }

    }
}
