/*
 * Checks the main app list, its search, the save control and the details screen against packages
 * registered in Robolectric's package manager. setUp makes AsyncTask work run at once and
 * registers one ordinary package and one system package, both backed by the same 2048 known bytes.
 * It then builds MainActivity and idles its looper so the list is filled. The last test calls the
 * size formatter directly.
 */
package com.quavazo.apkextractor

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.facebook.ads.AdView
import com.quavazo.apkextractor.models.Item
import com.quavazo.apkextractor.utils.Constants
import com.quavazo.apkextractor.utils.Utilities
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * 2048 bytes that count up and wrap past 127, so a copy can be compared byte for byte and its
     * size reads as 2.00 KB.
     */
    private val notesApk = ByteArray(2048) { it.toByte() }
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        // Each AsyncTask's work runs inline on the calling thread, so the copy started by the save
        // control is done once the main looper has been idled.
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        install("com.example.notes", "Notes", 0)
        // FLAG_SYSTEM marks Clock as a system app, which the list is expected to leave out.
        install("com.example.clock", "Clock", ApplicationInfo.FLAG_SYSTEM)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(main.mainLooper).idle()
    }

    private fun install(pkg: String, label: String, flags: Int) {
        // The test expects the listed size and the saved copy to come from this file, which
        // sourceDir and publicSourceDir point at.
        val apk = File(RuntimeEnvironment.getApplication().cacheDir, "$pkg.apk").apply { writeBytes(notesApk) }
        val info = PackageInfo()
        info.packageName = pkg
        info.versionName = "2.5"
        info.versionCode = 7
        info.applicationInfo = ApplicationInfo().apply {
            packageName = pkg
            nonLocalizedLabel = label
            icon = android.R.drawable.sym_def_app_icon
            sourceDir = apk.path
            publicSourceDir = apk.path
            this.flags = flags
            uid = 10123
            targetSdkVersion = 28
        }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(info)
    }

    private fun rows(): List<TextView> {
        shadowOf(main.mainLooper).idle()
        val recycler = main.findViewById<RecyclerView>(R.id.recycler_view)
        return (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById(R.id.text_view_name) }
    }

    /**
     * Assumes the name label sits two levels below the row's root view. first throws when no row
     * has that name.
     */
    private fun row(name: String) = rows().first { it.text == name }.parent.parent as android.view.View

    /** Job 2: every non-system app, this one included, with its name and size; no system app. */
    @Test
    fun listsInstalledNonSystemApps() {
        assertTrue(main.findViewById<LinearLayout>(R.id.ad_layout).getChildAt(0) is AdView)
        // The app under test is itself installed, so its own name appears next to Notes. Clock is
        // absent because it is a system app.
        assertEquals(setOf("Notes", main.getString(R.string.app_name)), rows().map { it.text.toString() }.toSet())
        assertEquals("2.00 KB", row("Notes").findViewById<TextView>(R.id.text_view_size).text.toString())
    }

    /** Job 3: the query keeps rows whose name contains it, whatever the case; empty restores all. */
    @Test
    fun searchFiltersByName() {
        val search = main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as SearchView
        // "oTE" differs in case from the "ote" in Notes, so a match shows that case is ignored.
        search.setQuery("oTE", false)
        assertEquals(listOf("Notes"), rows().map { it.text.toString() })
        search.setQuery("", false)
        assertEquals(2, rows().size)
    }

    /** Job 4: the save control copies the APK to external storage/Extracted Apks/<label>.apk. */
    @Test
    fun saveCopiesApkIntoNewFolder() {
        val folder = File(Environment.getExternalStorageDirectory(), Constants.FOLDER_NAME)
        assertFalse(folder.exists())
        row("Notes").findViewById<android.view.View>(R.id.image_view_save).performClick()
        // Idling runs what the task posted back to the main thread before the file is read.
        shadowOf(main.mainLooper).idle()
        assertArrayEquals(notesApk, File(folder, "Notes.apk").readBytes())
    }

    /** Job 5: a tap on a row opens AppDetailActivity with its Item, which shows the package's details. */
    @Test
    fun rowOpensDetails() {
        row("Notes").performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals("com.example.notes", (intent.getSerializableExtra(Constants.APP) as Item).packageName)
        val detail = Robolectric.buildActivity(AppDetailActivity::class.java, intent).setup().get()
        val texts = listOf(R.id.text_view_name, R.id.text_view_package_name, R.id.text_view_version_name,
            R.id.text_view_version_code, R.id.text_view_apk_size, R.id.text_view_uid, R.id.text_view_shared_uid,
            R.id.text_view_max_sdk_version).map { detail.findViewById<TextView>(it).text.toString() }
        // 2.00 KB is 2048 / 1024, and "N/A" stands where no shared user id was set. The max SDK
        // field is expected to show 28, the targetSdkVersion given in install.
        assertEquals(listOf("Notes", "com.example.notes", "2.5", "7", "2.00 KB", "10123", "N/A", "28"), texts)
    }

    /** Details of a package that is gone keep the layout text. */
    @Test
    fun detailsOfUninstalledAppKeepLayoutText() {
        val item = Item().apply { name = "Gone"; packageName = "com.example.gone" }
        val intent = android.content.Intent(main, AppDetailActivity::class.java).putExtra(Constants.APP, item)
        val detail = Robolectric.buildActivity(AppDetailActivity::class.java, intent).setup().get()
        assertEquals("Gone", detail.findViewById<TextView>(R.id.text_view_name).text.toString())
        assertEquals("Version name", detail.findViewById<TextView>(R.id.text_view_version_name).text.toString())
    }

    @Test
    fun sizeTextAcrossUnits() {
        // 1023 is below 1024 and prints in bytes. 1536 × 1024 = 1572864, which is 1.5 × 1048576,
        // so it prints 1.50 MB. 1 shl 30 equals the GB bound exactly, and only size < gb picks MB,
        // so it prints 1.00 GB.
        assertEquals(listOf("1023 B", "1.00 KB", "1.50 MB", "1.00 GB"),
            listOf(1023L, 1024L, 1536L * 1024, 1L shl 30).map { Utilities.getStringSizeLengthFile(it) })
    }
}
