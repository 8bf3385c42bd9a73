/*
 * Writes a card style name that matches no CardStyle value straight into the data store. It then
 * checks that both readers fall back to GLASS instead of failing.
 */
package com.pelrinex.weather.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CardStyleTest {

    @Test
    fun aStoredNameThatNoStyleMatchesReadsAsGlass() = runBlocking {
        val context: Context = ApplicationProvider.getApplicationContext()
        // A name left by an older version.
        context.dataStore.edit { it[PreferencesManager.Keys.CARD_STYLE] = "FROSTED" }

        assertEquals(PreferencesManager.CardStyle.GLASS, PreferencesManager(context).cardStyle.first())
        // CardStyleFlow, reading the raw data, must agree with PreferencesManager.cardStyle on the
        // fallback.
        assertEquals(PreferencesManager.CardStyle.GLASS, CardStyleFlow(context.dataStore.data).first())
    }
}
