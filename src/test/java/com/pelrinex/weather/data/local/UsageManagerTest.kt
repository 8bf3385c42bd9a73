/*
 * Tests UsageManager's tier limits and its local counting when every server call fails. It uses
 * the plain Application and clears the usage store before each test. Allowed carries what would be
 * left after this request, which is limit minus used minus one. getRemainingWeatherRequests gives
 * limit minus used.
 */
package com.pelrinex.weather.data.local

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.pelrinex.weather.data.api.UsageApiService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UsageManagerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Nothing listens on port 9, so every usage-server call fails to connect. */
    private val unreachableApi: UsageApiService = Retrofit.Builder()
        .baseUrl("http://127.0.0.1:9/")
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(UsageApiService::class.java)

    private lateinit var usageManager: UsageManager

    @Before
    fun setUp() = runBlocking {
        // Clearing first means each test starts on the FREE tier with zero counts, whatever an
        // earlier test recorded.
        context.usageDataStore.edit { it.clear() }
        usageManager = UsageManager(context, unreachableApi)
    }

    @Test
    fun limitsRiseWithTheTier() {
        val free = usageManager.getLimitsForTier(SubscriptionTier.FREE)
        val basic = usageManager.getLimitsForTier(SubscriptionTier.BASIC)
        val pro = usageManager.getLimitsForTier(SubscriptionTier.PRO)
        // These values match the other tests: FREE allows 15 weather requests, 5 radar views and 0
        // webcam views, with a 60_000 ms gap between weather requests.
        assertEquals(TierLimits(15, 5, 0, 60_000L), free)
        assertEquals(TierLimits(50, 20, 5, 30_000L), basic)
        assertEquals(TierLimits(500, 100, 1000, 10_000L), pro)
        assertEquals(999999, usageManager.getLimitsForTier(SubscriptionTier.GOD).weatherRequestsPerDay)
    }

    @Test
    fun withoutTheServerTheLocalCountsDecide() = runBlocking {
        // Nothing is used yet, so 15 - 0 - 1 = 14. A webcam limit of 0 blocks the very first view.
        assertEquals(UsageCheckResult.Allowed(14, SubscriptionTier.FREE), usageManager.canMakeWeatherRequest())
        assertEquals(UsageCheckResult.LimitReached("webcam", 0, 0, SubscriptionTier.FREE), usageManager.canViewWebcams())

        usageManager.recordWeatherRequest()
        // Recorded locally: the next request comes before the free tier's one-minute gap.
        assertEquals(UsageCheckResult.TooSoon::class, usageManager.canMakeWeatherRequest()::class)
        assertEquals(14, usageManager.getRemainingWeatherRequests())

        // After fifteen requests in quick succession the result is LimitReached rather than
        // TooSoon, so the limit is checked before the gap.
        repeat(14) { usageManager.recordWeatherRequest() }
        assertEquals(
            UsageCheckResult.LimitReached("weather", 15, 15, SubscriptionTier.FREE),
            usageManager.canMakeWeatherRequest()
        )

        repeat(5) { usageManager.recordRadarView() }
        assertEquals(
            UsageCheckResult.LimitReached("radar", 5, 5, SubscriptionTier.FREE),
            usageManager.canViewRadar()
        )
    }

    @Test
    fun aStoredTierAppliesItsLimitsOffline() = runBlocking {
        usageManager.setSubscriptionTier(SubscriptionTier.BASIC)
        repeat(5) { usageManager.recordRadarView() }

        // BASIC radar gives 20 - 5 - 1 = 14 and BASIC webcams give 5 - 0 - 1 = 4, both taken from
        // the stored tier with no server.
        assertEquals(UsageCheckResult.Allowed(14, SubscriptionTier.BASIC), usageManager.canViewRadar())
        assertEquals(UsageCheckResult.Allowed(4, SubscriptionTier.BASIC), usageManager.canViewWebcams())
    }
}
