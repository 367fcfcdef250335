/*
 * Robolectric tests that drive the app against a local HTTP server on port 8000, which answers
 * each request with the file at stubs/api plus the request path. Helpers wait out background work,
 * then build a fresh wallpaper engine to see which image it shows. One test walks the main screen,
 * image picking with and without network, and source choice. The other checks that a failed
 * download stores nothing and that gallery rotation works.
 */
package com.mf.mflatvia

import android.content.ContentValues
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.provider.MediaStore
import android.view.*
import com.google.android.material.tabs.TabLayout
import com.mf.mflatvia.base.*
import com.mf.mflatvia.settings.*
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Robolectric.*
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = HttpServer.create(InetSocketAddress(8000), 0).apply {
        // Length 0 makes the response chunked, so a file of any size can be written.
        createContext("/") { it.sendResponseHeaders(200, 0); it.responseBody.write(File("stubs/api${it.requestURI}").readBytes()); it.close() }
        start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun drain() {
        // AsyncTask.execute runs tasks one after another, so waiting on this empty task waits for
        // all tasks queued before it; idling then runs what they posted.
        FutureTask {}.also { AsyncTask.execute(it) }.get()
        ShadowLooper.idleMainLooper()
    }

    // Gives the intent of the activity the click started, or null if none.
    private fun opened(view: View?) = view!!.performClick().let { Shadows.shadowOf(app).nextStartedActivity }

    private fun shownAfterPicking(tile: Int) = setupActivity(FullImageListActivity::class.java).findViewById<ViewGroup>(R.id.recyclerBackgroundImages)
        .getChildAt(tile).performClick().let { drain(); shownImage() }

    private fun start() = setupActivity(MainActivity::class.java).also { drain() }

    private fun chooseSource(id: Int) = setupActivity(SettingsActivity::class.java).apply {
        findViewById<View>(R.id.btnWallpaperCycle).performClick()
        ShadowLooper.idleMainLooper()
        supportFragmentManager.fragments[0].view!!.findViewById<View>(id).performClick()
    }

    private fun shownImage() = setupService(MyLiveWallPaperService::class.java).onCreateEngine().run {
        onVisibilityChanged(true)
        // Advancing five seconds fires the queued rotation, so with two or more images a new
        // engine moves from entry 0 to entry 1.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        drain()
        shownImage
    }

    @Test
    fun mainScreenSettingsAndImageListDriveTheWallpaper() {
        val main = start()
        assertEquals("More apps", main.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.text)
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", opened(main.findViewById(R.id.btnPreview)).action)
        assertEquals(SettingsActivity::class.java.name, opened(main.findViewById(R.id.btnSettings)).component!!.className)
        assertEquals(app.getString(R.string.more_apps_url), opened(main.supportFragmentManager.fragments[1].view).dataString)
        // Matches the file URI that saveToInternalStorage stores as the preview for id online2.
        val online2 = "file://${app.filesDir}/online2"
        assertEquals("asset:///wp1.jpg", shownAfterPicking(0))
        assertEquals(online2, shownAfterPicking(8))
        // With no network, picking another tile is expected to leave the preview unchanged and
        // show the alert.
        Shadows.shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertEquals(online2, shownAfterPicking(7))
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(FullImageListActivity::class.java.name, opened(chooseSource(R.id.txtChooseOnline).findViewById(R.id.btnChooseImages)).component!!.className)
        assertEquals("http://localhost:8000/online2.jpg", shownImage())
    }

    @Test
    fun withNothingServedNothingIsStoredAndTheGalleryRotates() {
        server.stop(0)
        start()
        assertFalse(app.getSharedPreferences("app_prefs", 0).contains("app_image_info"))
        // Only the second row gets a readable stream, and the five-second advance lands on entry
        // 1.
        val second = List(2) { app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues()) }.last()
        Shadows.shadowOf(app.contentResolver).registerInputStream(second, app.assets.open("wp1.jpg"))
        chooseSource(R.id.txtChooseGallery)
        assertEquals(second.toString(), shownImage())
    }
}
