/*
 * Drives the saved-APK list screen under Robolectric. Each test starts from three files placed in
 * the shared folder and reaches the list through MainActivity's menu, then checks listing,
 * deletion, sharing and Back handling. The rows and tap helpers idle the main looper for two
 * seconds, before reading or after clicking, so queued work and sheet changes settle before any
 * assertion. Rows are matched by the file name they display.
 */
package com.quavazo.apkextractor

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quavazo.apkextractor.utils.Constants
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ExtractedFilesListActivityTest {
    /**
     * The same folder the app writes into. Files are placed here before the activity is built, so
     * its first load sees them.
     */
    private val folder = File(Environment.getExternalStorageDirectory(), Constants.FOLDER_NAME)
    private lateinit var list: ExtractedFilesListActivity

    /** Job 6: action_list of MainActivity opens the saved-APK list, which shows each file. */
    @Before
    fun openFromMainMenu() {
        folder.mkdirs()
        // Ten zero bytes under an .apk name form a file that does not parse as a package, so its
        // row is expected to have no icon.
        File(folder, "Notes.apk").writeBytes(ByteArray(10))
        // 2048 bytes, so its size text comes out as 2048 / 1024 = 2.00 KB.
        File(folder, "Clock.apk").writeBytes(ByteArray(2048))
        // A copy of the running app's own APK, the one file here that parses as a real package.
        File(RuntimeEnvironment.getApplication().applicationInfo.sourceDir).copyTo(File(folder, "Self.apk"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.onOptionsItemSelected(main.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_list))
        // The menu action only starts an intent. The test reads that intent back, checks its
        // target class and builds the list screen from it.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ExtractedFilesListActivity::class.java.name, intent.component!!.className)
        list = Robolectric.buildActivity(ExtractedFilesListActivity::class.java, intent).setup().get()
    }

    private fun rows(): Map<String, View> {
        // Two seconds of main-looper time let posted loading finish before the RecyclerView's
        // children are read. Only attached children are counted, which covers all three rows here.
        shadowOf(list.mainLooper).idleFor(Duration.ofSeconds(2))
        val recycler = list.findViewById<RecyclerView>(R.id.recycler_view)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.text_view_name).text.toString() }
    }

    private fun tap(name: String) {
        // getValue throws when no row has that name, so a missing file fails the test at this
        // point.
        rows().getValue(name).performClick()
        shadowOf(list.mainLooper).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun listsSavedFiles() {
        val rows = rows()
        assertEquals(setOf("Notes.apk", "Clock.apk", "Self.apk"), rows.keys)
        assertEquals("2.00 KB", rows.getValue("Clock.apk").findViewById<TextView>(R.id.text_view_size).text.toString())
        // Only a real APK has an icon of its own.
        assertNotNull(rows.getValue("Self.apk").findViewById<ImageView>(R.id.image_view).drawable)
        assertNull(rows.getValue("Notes.apk").findViewById<ImageView>(R.id.image_view).drawable)
    }

    /** Job 7: a tap expands the sheet; Delete removes that file and reloads the list. */
    @Test
    fun deleteRemovesTappedFile() {
        tap("Notes.apk")
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, list.bottomSheetBehavior.state)
        list.findViewById<View>(R.id.layout_delete).performClick()
        assertFalse(File(folder, "Notes.apk").exists())
        assertEquals(setOf("Clock.apk", "Self.apk"), rows().keys)
    }

    /** Delete or Share before any tap does nothing. */
    @Test
    fun deleteOrShareWithoutSelectionDoesNothing() {
        list.findViewById<View>(R.id.layout_delete).performClick()
        assertEquals(3, rows().size)
        list.findViewById<View>(R.id.layout_share).performClick()
        // generateSequence stops at the first null, so this drains every activity started so far
        // and collects their actions.
        val started = generateSequence { shadowOf(list).nextStartedActivity }.map { it.action }.toList()
        assertFalse(Intent.ACTION_CHOOSER in started)
    }

    /** Job 8: Share sends the tapped file as a readable content URI through a chooser. */
    @Test
    fun shareSendsContentUri() {
        tap("Clock.apk")
        list.findViewById<View>(R.id.layout_share).performClick()
        val chooser = shadowOf(list).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        // Reading the URI back through the content resolver shows that it resolves to the tapped
        // file's 2048 zero bytes.
        assertArrayEquals(ByteArray(2048), list.contentResolver.openInputStream(uri)!!.readBytes())
    }

    /** Job 9: Back collapses an expanded sheet first, then closes the screen. */
    @Test
    fun backCollapsesSheetThenCloses() {
        tap("Notes.apk")
        list.onBackPressed()
        shadowOf(list.mainLooper).idleFor(Duration.ofSeconds(2))
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, list.bottomSheetBehavior.state)
        assertFalse(list.isFinishing)
        // With the sheet collapsed, the second Back finishes the activity.
        list.onBackPressed()
        assertTrue(list.isFinishing)
    }
}
