package com.pelrinex.weather.di

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The shared client's failover: with the primary's port closed, the backup answers. */
@RunWith(RobolectricTestRunner::class)
class FailoverTest {
    private val standIn = System.getProperty("breezy.standin")

    @After
    fun restore() {
        System.setProperty("breezy.standin", standIn)
    }

    @Test
    fun closedPrimarySwitchesToTheBackup() = runBlocking {
        val (host, port) = standIn.split(":")
        // Primary hosts now go to a closed port; backup hosts to port + 1, where the stand-in listens.
        System.setProperty("breezy.standin", "$host:${port.toInt() - 1}")
        assertTrue(NetworkModule.ServerUrlManager.isPrimary())

        val api = NetworkModule.provideUsageApiService(
            NetworkModule.provideUsageRetrofit(NetworkModule.provideOkHttpClient())
        )
        assertNotNull(api.getGlobalStats().devices)
        assertFalse(NetworkModule.ServerUrlManager.isPrimary())
    }

    @Test
    fun fiveMinutesAfterTheSwitchTheRecoveredPrimaryIsUsedAgain() = runBlocking {
        val (host, port) = standIn.split(":")
        NetworkModule.ServerUrlManager.switchToBackup()
        // The switch was five minutes and a second ago.
        NetworkModule.ServerUrlManager::class.java.getDeclaredField("lastFailureTime")
            .apply { isAccessible = true }
            .setLong(NetworkModule.ServerUrlManager, System.currentTimeMillis() - 301_000)
        // The primary answers again (the stand-in moved to its port); the backup's port is closed.
        System.setProperty("breezy.standin", "$host:${port.toInt() + 1}")

        val api = NetworkModule.provideUsageApiService(
            NetworkModule.provideUsageRetrofit(NetworkModule.provideOkHttpClient())
        )
        assertNotNull(api.getGlobalStats().devices)
        assertTrue(NetworkModule.ServerUrlManager.isPrimary())
    }
}
