/*
 * Checks that AlertPreferences starts with tornado alerts on. It then checks that a changed toggle
 * and a new minimum severity read back as written.
 */
package com.pelrinex.weather.data.local

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlertPreferencesTest {

    @Test
    fun storesTogglesAndSeverityAndReadsThemBack() = runBlocking {
        val prefs = AlertPreferences(ApplicationProvider.getApplicationContext())
        assertTrue(prefs.tornadoAlertEnabled.first())

        prefs.setTornadoAlertEnabled(false)
        prefs.setMinSeverity(AlertSeverity.SEVERE)

        assertFalse(prefs.tornadoAlertEnabled.first())
        // Hail was never set, so this shows that writing one toggle leaves the others at their
        // defaults.
        assertTrue(prefs.hailAlertEnabled.first())
        assertEquals(AlertSeverity.SEVERE, prefs.minSeverity.first())
    }
}
