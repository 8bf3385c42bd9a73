package com.pelrinex.weather.data.api

/**
 * Retrofit interface for the direct weather API; every weather call goes through
 * ServerProxyApiService, so it declares no endpoints.
 */
interface WeatherApiService
