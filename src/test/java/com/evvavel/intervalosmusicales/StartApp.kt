/*
 * Finds the launcher activity through the package manager's launch intent rather than naming a
 * class. It takes that activity through setup, runs the main looper, then draws the window's decor
 * view into an ARGB bitmap and saves it as a PNG.
 */
package com.evvavel.intervalosmusicales

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command, not part of the test run: opens the app as the launcher does and
 * writes its first screen to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        // The !! throws if the manifest declares no launcher activity for the package.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        // Runs posted work, so what the first screen posts is drawn too.
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.window.decorView
        // The bitmap takes the size the decor view was laid out at; the configured qualifiers give
        // a display of 720 by 1280 px.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target directory must already
        // exist or outputStream throws. PNG is lossless, so the quality of 100 has no effect.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
