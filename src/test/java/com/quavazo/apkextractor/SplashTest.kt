/*
 * Checks that the launcher entry opens Splash, which shows the app name. After 1.5 seconds of
 * main-looper time, Splash starts MainActivity and finishes.
 */
package com.quavazo.apkextractor

import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    /** Job 1: the launcher starts Splash, which opens MainActivity after 1.5 s and finishes. */
    @Test
    fun launcherStartsSplashThenMainActivity() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(Splash::class.java.name, launch.component!!.className)

        val splash = Robolectric.buildActivity(Splash::class.java, launch).setup().get()
        // The first child of the content frame must be a TextView, or the cast fails.
        val content = splash.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView
        assertEquals(splash.getString(R.string.app_name), content.text.toString())
        // At 1400 ms nothing has started yet, so the delay must be longer than that.
        shadowOf(splash.mainLooper).idleFor(Duration.ofMillis(1400))
        assertNull(shadowOf(splash).peekNextStartedActivity())

        // 100 ms more reaches 1500 ms, by which point MainActivity must have started and the
        // splash must be finishing.
        shadowOf(splash.mainLooper).idleFor(Duration.ofMillis(100))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
