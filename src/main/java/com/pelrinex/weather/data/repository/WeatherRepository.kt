package com.pelrinex.weather.data.repository

import com.pelrinex.weather.data.api.ServerProxyApiService
import com.pelrinex.weather.data.api.WeatherProxyRequest
import com.pelrinex.weather.data.api.models.AirQualityResponse
import com.pelrinex.weather.data.api.models.CurrentWeatherResponse
import com.pelrinex.weather.data.api.models.ForecastResponse
import com.pelrinex.weather.data.local.UsageManager
import com.pelrinex.weather.domain.model.AirQuality
import com.pelrinex.weather.domain.model.CurrentWeather
import com.pelrinex.weather.domain.model.DailyForecast
import com.pelrinex.weather.domain.model.HourlyForecast
import com.pelrinex.weather.domain.model.Location
import com.pelrinex.weather.domain.model.Weather
import com.pelrinex.weather.domain.model.WeatherCondition
import java.time.LocalDateTime
import java.time.ZoneOffset
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Repository for weather data with usage tracking
 * Uses the server proxy for all API calls
 */
@Singleton
class WeatherRepository @Inject constructor(
    private val serverProxyApi: ServerProxyApiService,
    private val usageManager: UsageManager
) {

    /**
     * Get weather for coordinates via server proxy with usage tracking
     * Includes: Current weather, Hourly, Daily (up to 7 days), Air Quality
     *
     * Makes 4 API calls through the server proxy:
     * - current weather
     * - reverse geocoding (for state)
     * - forecast
     * - air quality
     */
    fun getWeather(latitude: Double, longitude: Double): Flow<Result<Weather>> = flow {
        // Every failure of a required step ends here as a single Result.failure emission, so
        // collectors see errors as values, not as exceptions thrown from the flow.
        val weather = try {
            // The same device id goes with every proxied request in this load.
            val deviceId = usageManager.deviceId

            // Track API call for current weather
            usageManager.trackApiCall("openweather", "/weather")

            // 1. Fetch current weather from server
            val currentResponse = serverProxyApi.getCurrentWeather(
                WeatherProxyRequest(
                    deviceId = deviceId,
                    lat = latitude,
                    lon = longitude,
                    type = "current"
                )
            )

            // Current weather is required: a non-success status aborts the whole load, and the
            // later calls are never made.
            if (!currentResponse.isSuccessful) {
                throw Exception("Failed to fetch current weather: ${currentResponse.code()}")
            }

            val currentWeather = currentResponse.body()
                ?: throw Exception("Empty current weather response")

            // 2. Fetch location info via reverse geocoding (for state)
            var stateCode = ""
            // Reverse geocoding is best effort: any failure leaves stateCode as an empty string
            // and the load continues. This call is not passed to trackApiCall.
            try {
                val geoResponse = serverProxyApi.reverseGeocode(
                    WeatherProxyRequest(
                        deviceId = deviceId,
                        lat = latitude,
                        lon = longitude,
                        type = "reverse"
                    )
                )
                if (geoResponse.isSuccessful) {
                    // Only the first match is used. An empty list, a null body or a null state all
                    // give an empty string.
                    stateCode = geoResponse.body()?.firstOrNull()?.state ?: ""
                }
            } catch (e: Exception) {
                // State is optional
            }

            // Track API call for forecast
            usageManager.trackApiCall("openweather", "/forecast")

            // 3. Fetch forecast from server
            val forecastResponse = serverProxyApi.getForecast(
                WeatherProxyRequest(
                    deviceId = deviceId,
                    lat = latitude,
                    lon = longitude,
                    type = "forecast"
                )
            )

            // Forecast is required in the same way as current weather.
            if (!forecastResponse.isSuccessful) {
                throw Exception("Failed to fetch forecast: ${forecastResponse.code()}")
            }

            val forecast = forecastResponse.body()
                ?: throw Exception("Empty forecast response")

            // 4. Fetch air quality from server
            var airQualityData: AirQualityResponse? = null
            // Tracking sits inside the optional block, so the call is counted even if the request
            // then fails. A failure in tracking itself is also swallowed.
            try {
                usageManager.trackApiCall("openweather", "/air_quality")
                val airQualityResponse = serverProxyApi.getAirQuality(
                    WeatherProxyRequest(
                        deviceId = deviceId,
                        lat = latitude,
                        lon = longitude,
                        type = "air_quality"
                    )
                )
                if (airQualityResponse.isSuccessful) {
                    airQualityData = airQualityResponse.body()
                }
            } catch (e: Exception) {
                // Air quality is optional
            }

            // 5. Map to domain layer
            mapToWeather(currentWeather, forecast, airQualityData, stateCode)
        } catch (e: Exception) {
            // Cancellation is passed on, not emitted as a failed load.
            if (e is CancellationException) throw e
            emit(Result.failure(e))
            return@flow
        }
        // The flow emits exactly one value, either success or failure. Success is emitted outside
        // the try, so an exception thrown by the collector reaches it unchanged.
        emit(Result.success(weather))
    }

    /**
     * Search for locations by name via server proxy
     * Makes 1 API call (proxied through server)
     */
    suspend fun searchLocations(query: String): Result<List<Location>> {
        return try {
            val deviceId = usageManager.deviceId

            val response = serverProxyApi.searchLocation(
                WeatherProxyRequest(
                    deviceId = deviceId,
                    type = "geocode",
                    query = query
                )
            )

            // A non-success status returns a failure carrying the HTTP code. A null body on
            // success is treated as no matches.
            if (!response.isSuccessful) {
                return Result.failure(Exception("Search failed: ${response.code()}"))
            }

            val geocodingResults = response.body() ?: emptyList()
            val locations = geocodingResults.map { geo ->
                Location(
                    name = geo.name,
                    latitude = geo.lat,
                    longitude = geo.lon,
                    country = geo.country,
                    state = geo.state ?: ""
                )
            }
            Result.success(locations)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Map API responses to domain model
     *
     * @param current Current weather API response
     * @param forecast Forecast API response
     * @param airQualityData Air quality API response (optional)
     * @param stateCode State/region code from reverse geocoding
     */
    private fun mapToWeather(
        current: CurrentWeatherResponse,
        forecast: ForecastResponse,
        airQualityData: AirQualityResponse? = null,
        stateCode: String = ""
    ): Weather {
        // The offset is in seconds east of UTC. For example, 3600 gives +01:00.
        // ZoneOffset.ofTotalSeconds throws outside ±18 hours, and that failure reaches the outer
        // catch.
        val timezoneOffset = current.timezone.toLong()
        val nowUnix = current.dt
        val todaySunrise = current.sys.sunrise
        val todaySunset = current.sys.sunset

        // Both bounds are inclusive and compared as epoch seconds, so the local offset plays no
        // part. After sunset, or before sunrise, the condition is picked as night.
        val isDay = nowUnix >= todaySunrise && nowUnix <= todaySunset

        // Current conditions
        val currentWeather = CurrentWeather(
            temperature = current.main.temp,
            feelsLike = current.main.feelsLike,
            condition = WeatherCondition.fromOpenWeatherCode(
                current.weather.firstOrNull()?.id ?: 800,
                isDay
            ),
            description = current.weather.firstOrNull()?.description?.replaceFirstChar { it.uppercase() } ?: "",
            humidity = current.main.humidity,
            pressure = current.main.pressure,
            windSpeed = current.wind.speed,
            windDeg = current.wind.deg,
            visibility = current.visibility,
            uvIndex = 0.0,
            clouds = current.clouds.all,
            isDay = isDay,
            sunrise = LocalDateTime.ofEpochSecond(todaySunrise, 0, ZoneOffset.ofTotalSeconds(timezoneOffset.toInt())),
            sunset = LocalDateTime.ofEpochSecond(todaySunset, 0, ZoneOffset.ofTotalSeconds(timezoneOffset.toInt())),
            airQuality = airQualityData?.list?.firstOrNull()?.let { aqData ->
                AirQuality(
                    aqi = aqData.main.aqi,
                    pm25 = aqData.components.pm25,
                    pm10 = aqData.components.pm10,
                    o3 = aqData.components.o3,
                    no2 = aqData.components.no2,
                    co = aqData.components.co,
                    so2 = aqData.components.so2
                )
            }
        )

        // Hourly forecast (first 8 forecast items)
        val hourly = forecast.list.take(8).map { item ->
            val isForecastDay = item.sys.pod == "d"
            // pop is a 0–1 probability, scaled and truncated to a percent. For example, 0.57 gives
            // 57 and 0.999 gives 99.
            HourlyForecast(
                time = LocalDateTime.ofEpochSecond(item.dt, 0, ZoneOffset.ofTotalSeconds(timezoneOffset.toInt())),
                temperature = item.main.temp,
                feelsLike = item.main.feelsLike,
                condition = WeatherCondition.fromOpenWeatherCode(
                    item.weather.firstOrNull()?.id ?: 800,
                    isForecastDay
                ),
                precipitationProbability = (item.pop * 100).toInt(),
                humidity = item.main.humidity,
                windSpeed = item.wind.speed,
                isDay = isForecastDay
            )
        }

        // Daily forecast - group forecast items by local date
        val dailyForecasts = forecast.list.groupBy { item ->
            LocalDateTime.ofEpochSecond(
                item.dt, 0, ZoneOffset.ofTotalSeconds(timezoneOffset.toInt())
            ).toLocalDate()
        }.map { (date, items) ->
            // Prefer day period for stats, fallback to all items
            val dayPeriodItems = items.filter { it.sys.pod == "d" }
            // groupBy never yields an empty group, so items, and hence representativeItems, always
            // have a first element.
            val representativeItems = if (dayPeriodItems.isNotEmpty()) dayPeriodItems else items

            // Calculate high/low from all slots in the day
            val allTemps = items.map { it.main.temp }
            val high = allTemps.maxOrNull() ?: representativeItems.first().main.temp
            val low = allTemps.minOrNull() ?: representativeItems.first().main.temp

            // Get condition - prefer first day-period item, fall back to first item of the day
            val dayItem = representativeItems.first()
            // Daily conditions always use the day variant, whatever period the chosen item falls
            // in.
            val condition = WeatherCondition.fromOpenWeatherCode(
                dayItem.weather.firstOrNull()?.id ?: 800,
                true  // Use day icon for daily forecast
            )

            // Only the first character is upper-cased. For example, "light rain" becomes "Light
            // rain".
            val description = dayItem.weather.firstOrNull()?.description?.replaceFirstChar { it.uppercase() } ?: ""
            // Get max precipitation probability
            val maxPrecip = items.maxOfOrNull { it.pop } ?: 0.0

            // Every day gets the same sunrise and sunset, taken once from forecast.city. A day at
            // the start or end of the list may hold only a few slots, so its high, low and
            // precipitation cover just those hours. groupBy keeps the order in which dates first
            // appear, so take(7) keeps the earliest seven dates of the list.
            DailyForecast(
                date = date.atStartOfDay(),
                tempHigh = high,
                tempLow = low,
                condition = condition,
                conditionDescription = description,
                precipitation = (maxPrecip * 100).toInt(),
                humidity = representativeItems.first().main.humidity,
                windSpeed = representativeItems.first().wind.speed,
                sunrise = LocalDateTime.ofEpochSecond(forecast.city.sunrise, 0, ZoneOffset.ofTotalSeconds(timezoneOffset.toInt())),
                sunset = LocalDateTime.ofEpochSecond(forecast.city.sunset, 0, ZoneOffset.ofTotalSeconds(timezoneOffset.toInt())),
                uvIndex = 0.0
            )
        }.take(7)

        // Location
        val location = Location(
            name = current.name,
            latitude = current.coord.lat,
            longitude = current.coord.lon,
            country = current.sys.country ?: "",
            state = stateCode
        )

        // The location name and coordinates come from the current-weather response, not from the
        // request arguments. The state comes from reverse geocoding.
        return Weather(
            location = location,
            current = currentWeather,
            hourlyForecast = hourly,
            dailyForecast = dailyForecasts
        )
    }
}
