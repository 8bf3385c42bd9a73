package com.pelrinex.weather.data.local

/**
 * The server last used for the usage sync and when that sync ran (0 if never).
 */
data class ServerStatus(
    val lastServer: String,
    val lastSyncTime: Long
)
