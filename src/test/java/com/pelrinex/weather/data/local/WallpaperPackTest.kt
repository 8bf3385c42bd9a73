package com.pelrinex.weather.data.local

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.pelrinex.weather.ui.screens.setup.SetupWizardViewModel
import java.net.Socket
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WallpaperPackTest {

    @Test
    fun choosingWallpapersDownloadsThePackFromTheBackupThenFindsTheCityAndDeletes() {
        val standIn = System.getProperty("breezy.standin")!!
        val (host, port) = standIn.split(":")
        // The primary is the closed port below the running stand-in, whose own port answers as the backup.
        val primary = port.toInt() - 1
        assertTrue(runCatching { Socket(host, primary).close() }.isFailure)
        System.setProperty("breezy.standin", "$host:$primary")
        try {
            val context: Context = ApplicationProvider.getApplicationContext()
            val prefs = PreferencesManager(context)
            val manager = WallpaperManager(context, prefs)
            val wizard = SetupWizardViewModel(prefs, manager)

            wizard.setWallpapersEnabled(true)
            repeat(300) {
                if (wizard.uiState.value.downloadProgress.let { it.isDownloading || it.progress < 1f }) {
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(50)
                }
            }
            assertEquals(DownloadProgress(progress = 1f), wizard.uiState.value.downloadProgress)
            assertNull(wizard.uiState.value.downloadError)

            runBlocking {
                assertTrue(prefs.wallpapersDownloaded.first())
                assertEquals("buffalo_new_york.png", manager.getWallpaperForLocation("Buffalo", "New York")?.name)
                assertTrue(manager.getPackSize() > 0)

                manager.deleteWallpaperPack()
                assertNull(manager.getWallpaperForLocation("Buffalo", "New York"))
                assertFalse(prefs.wallpapersDownloaded.first())
            }
        } finally {
            System.setProperty("breezy.standin", standIn)
        }
    }
}
