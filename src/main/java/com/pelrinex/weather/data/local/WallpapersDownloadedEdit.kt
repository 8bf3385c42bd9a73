package com.pelrinex.weather.data.local

import androidx.datastore.preferences.core.MutablePreferences

/** PreferencesManager.setWallpapersDownloaded(downloaded) equivalent */
fun wallpapersDownloadedEdit(downloaded: Boolean): suspend (MutablePreferences) -> Unit =
    { it.set(PreferencesManager.Keys.WALLPAPERS_DOWNLOADED, downloaded) }
