/*
 * Resolves whichever activity the manifest launches, draws its window into a PNG and prints the
 * visible texts; the only assertion is that the image file is not empty.
 */
package app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app from its manifest's launcher activity, writes target/screen.png and prints the
 * texts on the screen (the README's start command).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchScreen {
    @Test
    fun launcherActivityShowsItsFirstScreen() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val component = context.packageManager.resolveActivity(launch, 0)!!.activityInfo!!.name
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(component) as Class<android.app.Activity>
        // The resolved class is started with the launch intent itself, so the activity receives
        // that same intent.
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()

        val root = activity.window.decorView
        // createBitmap rejects zero sizes, so a window with zero width or height still gets a 1x1
        // bitmap.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The output path can be overridden with the system property screen.png.
        val file = File(System.getProperty("screen.png", "target/screen.png"))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val texts = mutableListOf<String>()
        fun collect(view: View) {
            // A hidden view skips its whole subtree.
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotEmpty()) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(root)
        println("Screen of $component written to ${file.absolutePath}")
        texts.forEach { println("  text: $it") }
        assertTrue(file.length() > 0)
    }
}
