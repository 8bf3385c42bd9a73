package com.pelrinex.weather.data.api

/**
 * Base URL of the server proxy, without a trailing slash.
 */
object ApiConfig {
    const val SERVER_PROXY_URL = "https://weather-primary.example"
}
