package com.mf.mflatvia

import android.os.AsyncTask
import android.view.*
import com.mf.mflatvia.base.*
import com.mf.mflatvia.settings.*
import com.mf.mflatvia.utility.AppConstants
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.*
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper.idleMainLooper

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences(AppConstants.APP_PREFS_CONTEXT, 0)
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

    private fun fetchCatalogue() = setupActivity(MainActivity::class.java).also { drain() }

    @Test
    fun mainScreenOpensPreviewSettingsAndStoreAndPicksImages() {
        val main = fetchCatalogue()
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", opened(main.findViewById(R.id.btnPreview)).action)
        assertEquals(SettingsActivity::class.java.name, opened(main.findViewById(R.id.btnSettings)).component!!.className)
        assertEquals(app.getString(R.string.more_apps_url), opened(main.supportFragmentManager.fragments[1].view).dataString)
        for ((tile, image) in mapOf(0 to "asset:///wp1.jpg", 8 to "file://${app.filesDir}/online2")) {
            setupActivity(FullImageListActivity::class.java).findViewById<ViewGroup>(R.id.recyclerBackgroundImages).getChildAt(tile).performClick()
            drain()
            assertEquals(image, prefs.all[AppConstants.PREVIEW_IMAGE])
        }
    }

    @Test
    fun settingsOpensImageListAndOnlineSourceRotatesTheWallpaper() {
        fetchCatalogue()
        val settings = setupActivity(SettingsActivity::class.java)
        assertEquals(FullImageListActivity::class.java.name, opened(settings.findViewById(R.id.btnChooseImages)).component!!.className)
        settings.findViewById<View>(R.id.btnWallpaperCycle).performClick()
        idleMainLooper()
        settings.supportFragmentManager.fragments[0].view!!.findViewById<View>(R.id.txtChooseOnline).performClick()
        val engine = setupService(MyLiveWallPaperService::class.java).onCreateEngine() as MyLiveWallPaperService.WallpaperEngine
        engine.onVisibilityChanged(true)
        drain()
        idleMainLooper(5, TimeUnit.SECONDS)
        drain()
        assertEquals("http://localhost:8000/online2.jpg", engine.shownImage)
    }
}
