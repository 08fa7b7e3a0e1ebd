/*
 * Static helpers for Android code and Java callers: keyboard and soft-input control, device name
 * and capitalization, screen width and dp-to-pixel conversion, view screen bounds, resource values
 * and colors, and null-tolerant emptiness checks. All of them are stateless except getScreenWidth,
 * which fills the shared displayMetrics object on each call.
 */
package app.log

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import java.util.Calendar
import java.util.Date

object AndroidUtils {
    /**
     * One DisplayMetrics instance shared by all callers; getScreenWidth overwrites it on every
     * call, so its contents reflect only the latest call.
     */
    @JvmField
    val displayMetrics = DisplayMetrics()

    @JvmStatic
    fun hideKeyboard(activity: Activity, view: View) {
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun getCurrentDate(): Date {
        return Calendar.getInstance().time
    }

    @JvmStatic
    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // When the model already begins with the manufacturer, only the model is used:
        // manufacturer abc with model abcX1 gives AbcX1, while abc with X1 gives Abc X1.
        return if (model.startsWith(manufacturer)) {
            capitalize(model)
        } else {
            capitalize(manufacturer) + " " + model
        }
    }

    @JvmStatic
    fun capitalize(s: String?): String {
        if (s == null || s.isEmpty()) {
            return ""
        }
        // Only the first character changes: hello becomes Hello, and a string that starts with an
        // uppercase letter comes back unchanged.
        val first = s[0]
        return if (Character.isUpperCase(first)) {
            s
        } else {
            Character.toUpperCase(first).toString() + s.substring(1)
        }
    }

    @JvmStatic
    fun getScreenWidth(activity: Context): Int {
        val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    @JvmStatic
    fun dpToPx(dp: Int): Int {
        // Uses the system density rather than a context's: at density 2.75, 10 dp gives 27.5,
        // which Math.round turns into 28.
        return Math.round(dp * Resources.getSystem().displayMetrics.density)
    }

    @JvmStatic
    fun resolveThemeValue(context: Context, id: Int): TypedValue {
        val outValue = TypedValue()
        // Passing true resolves references, so outValue holds the final value the id points to.
        context.resources.getValue(id, outValue, true)
        return outValue
    }

    @JvmStatic
    fun getViewBounds(view: View): Rect {
        val startXY = IntArray(2)
        // Coordinates are on-screen, so a view at (10, 20) sized 100 by 50 yields Rect(10, 20,
        // 110, 70).
        view.getLocationOnScreen(startXY)
        return Rect(startXY[0], startXY[1], startXY[0] + view.width, startXY[1] + view.height)
    }

    @JvmStatic
    fun isNotEmpty(collection: Collection<*>?): Boolean {
        return !(collection == null || collection.isEmpty())
    }

    @JvmStatic
    fun isEmpty(string: String?): Boolean {
        return string == null || string.isEmpty()
    }

    @JvmStatic
    fun isNotEmpty(string: String?): Boolean {
        return !isEmpty(string)
    }

    @JvmStatic
    fun notNullString(string: String?): String {
        return string ?: ""
    }

    @JvmStatic
    fun keepKeyboardHidden(activity: Activity) {
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    @JvmStatic
    fun getColor(context: Context, colorId: Int): Int {
        return context.resources.getColor(colorId)
    }
}
