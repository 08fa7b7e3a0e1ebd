/*
 * Shared helpers for the like-us flow: a stored countdown, a first-seen date, and a feedback
 * email. sendFeedback takes the subject from resources, builds the body with generateFeedbackBody
 * and opens an email chooser through sendEmail. Each step catches its own exceptions, so a failure
 * is logged rather than thrown to the caller.
 */
package app.dorbeno.search.util

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.format.DateFormat
import app.language.model.LanguageSettingsModel
import app.log.AndroidUtils
import app.log.AppLog
import app.log.StringResources
import app.mvp.screen.ActivityContext
import app.onboarding.ui.R
import app.dorbeno.search.language.TtsPreferences
import app.dorbeno.search.language.TtsPreferences.PrefKey
import com.crashlytics.android.Crashlytics
import java.util.Calendar
import java.util.Date

object LikeUsHelper {

    /**
     * Returns the counter after one step down, reading 5 when unset: 5 becomes 4 and is saved,
     * while 0 stays 0 and nothing is written.
     */
    fun decrementCounter(): Int {
        val prefs = TtsPreferences.getInstance()
        var counter = prefs.getValue(PrefKey.LIKE_US_COUNTER, 5)
        if (counter > 0) {
            prefs.putInt(PrefKey.LIKE_US_COUNTER, --counter)
        }
        return counter
    }

    fun initLastDate() {
        val prefs = TtsPreferences.getInstance()
        // Writes the current time only when no date exists yet, so later calls never overwrite it.
        if (!prefs.contains(PrefKey.LIKE_US_LAST_DATE)) {
            val cal = Calendar.getInstance()
            cal.time = Date()
            prefs.putLong(PrefKey.LIKE_US_LAST_DATE, cal.timeInMillis)
        }
    }

    fun sendFeedback(activityContext: ActivityContext) {
        try {
            val subject = StringResources.getInstance().getString(R.string.feedback_email_title)
            sendEmail(activityContext, "feedback@mail.example", subject, generateFeedbackBody(activityContext))
        } catch (e: Exception) {
            AppLog.exception("LikeUsHelper::runFeedback", e)
            Crashlytics.log(AppLog.crashlyticsPriority, "LikeUsHelper::runFeedback", e.message)
            Crashlytics.logException(e)
        }

    }

    fun sendEmail(activityContext: ActivityContext, email: String, subject: String, message: String) {
        try {
            // SENDTO with a mailto URI limits the chooser to apps that handle email addresses.
            val intent = Intent(Intent.ACTION_SENDTO) // it's not ACTION_SEND
            intent.data = Uri.parse("mailto:$email")
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            intent.putExtra(Intent.EXTRA_TEXT, message)
            // The activity receives the chooser's result under request code 100.
            activityContext.activity.startActivityForResult(Intent.createChooser(intent, StringResources.getInstance().getString(R.string.action_caption_feedback_title)), 100)
        } catch (e: Exception) {
            AppLog.exception("LikeUsHelper::sendEmail", e)
            Crashlytics.log(AppLog.crashlyticsPriority, "LikeUsHelper::sendEmail", e.message)
            Crashlytics.logException(e)
        }

    }

    fun generateFeedbackBody(activityContext: ActivityContext): String {
        try {
            val strResources = StringResources.getInstance()
            // The language model must be a LanguageSettingsModel; otherwise the cast throws and the
            // email goes out with an empty body.
            val settingsModel = activityContext.languageModel as LanguageSettingsModel
            val deviceOS = Build.VERSION.RELEASE ?: ""
            // A null language name turns into the text null here rather than failing.
            val language = settingsModel.nativeLanguage?.name + " - " + settingsModel.targetLanguage?.name
            val ttsPackage = TtsPreferences.getInstance().getTtsPackage()

            // feedback_body_text is filled with these seven values in order; if it has more
            // placeholders than that, formatting throws and the body comes back empty.
            return String.format(strResources.resolveString(R.string.feedback_body_text), strResources.getString(R.string.app_id), AndroidUtils.getDeviceName(), deviceOS, language, "1.8.1", ttsPackage, DateFormat.format("yyyy-MM-dd HH:mm:ss", AndroidUtils.getCurrentDate()).toString())
        } catch (e: Exception) {
            AppLog.exception("LikeUsHelper::generateFeedback", e)
            // This failure is only logged, not sent to Crashlytics, unlike the two methods above.
            return ""
        }

    }
}
