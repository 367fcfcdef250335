package com.mf.mflatvia

import android.content.ContentValues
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper.idleMainLooper

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = HttpServer.create(InetSocketAddress(8000), 0).apply {
        createContext("/") { it.sendResponseHeaders(200, 0); it.responseBody.write(File("stubs/api${it.requestURI}").readBytes()); it.close() }
        start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun drain() {
        FutureTask {}.also { AsyncTask.execute(it) }.get()
        idleMainLooper()
    }

    private fun opened(view: View?) = view!!.performClick().let { shadowOf(app).nextStartedActivity }

    private fun start() = setupActivity(MainActivity::class.java).also { drain() }

    private fun chooseSource(id: Int) = setupActivity(SettingsActivity::class.java).apply {
        findViewById<View>(R.id.btnWallpaperCycle).performClick()
        idleMainLooper()
        supportFragmentManager.fragments[0].view!!.findViewById<View>(id).performClick()
    }

    private fun shownImage() = (setupService(MyLiveWallPaperService::class.java).onCreateEngine() as MyLiveWallPaperService.WallpaperEngine).run {
        onVisibilityChanged(true)
        idleMainLooper(5, TimeUnit.SECONDS)
        drain()
        shownImage
    }

    @Test
    fun mainScreenOpensPreviewSettingsAndStoreAndPicksImages() {
        val main = start()
        assertEquals("More apps", main.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.text)
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", opened(main.findViewById(R.id.btnPreview)).action)
        assertEquals(SettingsActivity::class.java.name, opened(main.findViewById(R.id.btnSettings)).component!!.className)
        assertEquals(app.getString(R.string.more_apps_url), opened(main.supportFragmentManager.fragments[1].view).dataString)
        for ((tile, image) in mapOf(0 to "asset:///wp1.jpg", 8 to "file://${app.filesDir}/online2")) {
            setupActivity(FullImageListActivity::class.java).findViewById<ViewGroup>(R.id.recyclerBackgroundImages).getChildAt(tile).performClick()
            drain()
            assertEquals(image, shownImage())
        }
    }

    @Test
    fun settingsOpensImageListAndBothSourcesRotateTheWallpaper() {
        start()
        assertEquals(FullImageListActivity::class.java.name, opened(chooseSource(R.id.txtChooseOnline).findViewById(R.id.btnChooseImages)).component!!.className)
        assertEquals("http://localhost:8000/online2.jpg", shownImage())
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val second = app.contentResolver.run { insert(images, ContentValues()); insert(images, ContentValues()) }
        shadowOf(app.contentResolver).registerInputStream(second, File("stubs/api/online2.jpg").inputStream())
        chooseSource(R.id.txtChooseGallery)
        assertEquals(second.toString(), shownImage())
    }
}
