/*
 * Runs WeatherRepository against a local HttpServer that plays the weather proxy. The "endpoint"
 * value in each POST body picks a canned JSON answer, and every request is logged as "path
 * endpoint". The server starts on a free port before each test and stops after it, and service
 * builds Retrofit clients aimed at that port. One test checks how the answers map into the weather
 * model and which endpoints were called. One swaps the handler so every call fails with 500, and
 * one checks that an exception thrown while collecting the flow is not caught by it.
 */
package com.pelrinex.weather.data.repository

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.pelrinex.weather.data.api.ServerProxyApiService
import com.pelrinex.weather.data.api.UsageApiService
import com.pelrinex.weather.data.local.UsageManager
import com.pelrinex.weather.domain.model.WeatherCondition
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WeatherRepositoryTest {

    private lateinit var server: HttpServer
    /**
     * Written from the server's handler and read by the test thread, so both sides lock it.
     */
    private val requests = mutableListOf<String>()

    /** Noon on the day of the answers; sunrise and sunset bracket it. */
    private val now = 1_750_000_000L

    /**
     * Returns the JSON body for an endpoint name, or null for any other name, which the handler
     * turns into a 404.
     */
    private fun answer(endpoint: String): String? = when (endpoint) {
        "current" -> """{"coord":{"lon":-97.52,"lat":35.47},
            "weather":[{"id":500,"main":"Rain","description":"light rain","icon":"10d"}],
            "main":{"temp":21.5,"feels_like":22.0,"temp_min":20.0,"temp_max":23.0,"pressure":1012,"humidity":81},
            "visibility":9000,"wind":{"speed":4.2,"deg":180},"clouds":{"all":75},"dt":$now,
            "sys":{"country":"US","sunrise":${now - 20_000},"sunset":${now + 20_000}},
            "timezone":-18000,"name":"Oklahoma City"}"""
        "reverse" -> """[{"name":"Oklahoma City","lat":35.47,"lon":-97.52,"country":"US","state":"Oklahoma"}]"""
        "forecast" -> {
            // Sixteen entries 10_800 s (three hours) apart. Entry i has temperature 20 + i, so
            // entry 1 is 21. Only entry 1 has pop 0.25, expected below as 25 percent. pod is "d"
            // when i % 4 is 0 or 1, and "n" when it is 2 or 3.
            val items = (0 until 16).joinToString(",") { i ->
                """{"dt":${now + i * 10_800},"main":{"temp":${20 + i},"feels_like":${20 + i},"temp_min":0,"temp_max":0,
                "pressure":1010,"humidity":60},"weather":[{"id":800,"main":"Clear","description":"clear sky","icon":"01d"}],
                "clouds":{"all":0},"wind":{"speed":3.0,"deg":90},"visibility":10000,"pop":${if (i == 1) 0.25 else 0.1},
                "sys":{"pod":"${if (i % 4 < 2) "d" else "n"}"},"dt_txt":""}"""
            }
            """{"cod":"200","message":0,"cnt":16,"list":[$items],"city":{"sunrise":${now - 20_000},"sunset":${now + 20_000}}}"""
        }
        "air_quality" -> """{"list":[{"main":{"aqi":2},"components":{"co":230.3,"no2":12.1,"o3":68.7,"so2":1.4,"pm2_5":8.2,"pm10":12.5}}]}"""
        else -> null
    }

    @Before
    fun startProxy() {
        // Port 0 lets the system pick a free port, which service reads back through
        // server.address.port.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            // Takes the first "endpoint":"name" pair from the raw body text; a body without one
            // gives null.
            val endpoint = Regex("\"endpoint\":\"(\\w+)\"").find(body)?.groupValues?.get(1)
            synchronized(requests) { requests += "${exchange.requestURI.path} $endpoint" }
            // Only the proxy path with a known endpoint is answered; every other request gets the
            // error body with a 404.
            val json = if (exchange.requestURI.path == "/bw/proxy/weather.php" && endpoint != null) answer(endpoint) else null
            val bytes = (json ?: """{"error":"not found"}""").toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(if (json != null) 200 else 404, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    @After
    fun stopProxy() = server.stop(0)

    private fun <T> service(type: Class<T>): T = Retrofit.Builder()
        .baseUrl("http://127.0.0.1:${server.address.port}/")
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(type)

    @Test
    fun proxyAnswersBecomeWeather() = runBlocking {
        val usageManager = UsageManager(ApplicationProvider.getApplicationContext(), service(UsageApiService::class.java))
        val repository = WeatherRepository(service(ServerProxyApiService::class.java), usageManager)

        // single() requires the flow to emit exactly one result, and getOrThrow requires it to be
        // a success.
        val weather = repository.getWeather(35.47, -97.52).toList().single().getOrThrow()

        assertEquals("Oklahoma City", weather.location.name)
        assertEquals("Oklahoma", weather.location.state)
        assertEquals("US", weather.location.country)
        assertEquals(21.5, weather.current.temperature, 0.0)
        // The description is expected with its first letter capitalised.
        assertEquals("Light rain", weather.current.description)
        // Sunrise and sunset lie 20_000 s either side of dt, so the reported time falls in
        // daytime.
        assertTrue(weather.current.isDay)
        assertEquals(81, weather.current.humidity)
        assertEquals(2, weather.current.airQuality?.aqi)
        assertEquals(8.2, weather.current.airQuality!!.pm25, 0.0)

        // Sixteen forecast entries go in, and the hourly list is expected to hold eight.
        assertEquals(8, weather.hourlyForecast.size)
        assertEquals(21.0, weather.hourlyForecast[1].temperature, 0.0)
        assertEquals(25, weather.hourlyForecast[1].precipitationProbability)
        assertEquals(WeatherCondition.CLEAR, weather.hourlyForecast[2].condition)

        val today = weather.dailyForecast.first()
        // No date appears twice in the daily list.
        assertEquals(weather.dailyForecast.map { it.date }.distinct().size, weather.dailyForecast.size)
        assertTrue(today.tempHigh >= today.tempLow)

        val calls = synchronized(requests) { requests.toList() }
        // containsAll ignores order and any extra requests.
        assertTrue(calls.containsAll(listOf(
            "/bw/proxy/weather.php current", "/bw/proxy/weather.php reverse",
            "/bw/proxy/weather.php forecast", "/bw/proxy/weather.php air_quality"
        )))
    }

    @Test
    fun aFailedCurrentWeatherCallIsAFailure() = runBlocking {
        server.removeContext("/")
        // The body is read, then a 500 is sent with length -1, which means no response body.
        server.createContext("/") { exchange ->
            exchange.requestBody.readBytes()
            exchange.sendResponseHeaders(500, -1)
            exchange.close()
        }
        val usageManager = UsageManager(ApplicationProvider.getApplicationContext(), service(UsageApiService::class.java))
        val repository = WeatherRepository(service(ServerProxyApiService::class.java), usageManager)

        val result = repository.getWeather(35.47, -97.52).toList().single()

        // The failure arrives as a failed Result emitted by the flow, not as a thrown exception,
        // and its message carries the HTTP code.
        assertEquals("Failed to fetch current weather: 500", result.exceptionOrNull()?.message)
    }

    @Test
    fun anExceptionFromTheCollectorReachesItUnchanged() = runBlocking {
        val usageManager = UsageManager(ApplicationProvider.getApplicationContext(), service(UsageApiService::class.java))
        val repository = WeatherRepository(service(ServerProxyApiService::class.java), usageManager)

        // The collector's exception must leave collect with its own message, not wrapped and not
        // turned into a failed Result.
        val thrown = runCatching {
            repository.getWeather(35.47, -97.52).collect { throw IllegalArgumentException("collector failed") }
        }.exceptionOrNull()

        assertEquals("collector failed", thrown?.message)
    }
}
