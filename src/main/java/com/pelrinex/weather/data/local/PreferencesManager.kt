/*
 * Keeps the app's user settings in a Preferences DataStore and exposes each one as a Flow paired
 * with a suspend setter. Every Flow maps the same dataStore.data stream, so each one emits again
 * when any setting is written. A key that was never written reads as a fixed default. Setters call
 * dataStore.edit, which suspends until the change is written, and readers then get the new value
 * through the flows. Enum settings are saved by constant name and read back with valueOf.
 */
package com.pelrinex.weather.data.local

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * One instance tied to the application context, so all flows and setters share the same DataStore.
 */
@Singleton
class PreferencesManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * Every flow and setter below reads or writes through this one instance.
     */
    private val dataStore = context.dataStore

    // Keys
    object Keys {
        /**
         * These strings are the names the values are stored under, so renaming a key leaves values
         * saved under the old name unread.
         */
        val APP_THEME = stringPreferencesKey("app_theme")
        val THEME_STYLE = stringPreferencesKey("theme_style")
        val CARD_STYLE = stringPreferencesKey("card_style")
        val PARTICLE_INTENSITY = floatPreferencesKey("particle_intensity")
        val ANIMATIONS_ENABLED = booleanPreferencesKey("animations_enabled")
        val USE_CELSIUS = booleanPreferencesKey("use_celsius")
        val USE_KILOMETERS = booleanPreferencesKey("use_kilometers")
        val ICON_STYLE = stringPreferencesKey("icon_style")
        val SETUP_COMPLETED = booleanPreferencesKey("setup_completed")
        val CITY_WALLPAPERS_ENABLED = booleanPreferencesKey("city_wallpapers_enabled")
        val WALLPAPERS_DOWNLOADED = booleanPreferencesKey("wallpapers_downloaded")
        val SELECTED_LOCATION_ID = longPreferencesKey("selected_location_id")
        val USE_GPS_LOCATION = booleanPreferencesKey("use_gps_location")
        val COMPASS_ENABLED = booleanPreferencesKey("compass_enabled")
    }

    // App Theme (DEFAULT vs TRON)
    val appTheme: Flow<AppTheme> = dataStore.data.map { prefs ->
        prefs[Keys.APP_THEME]?.let { AppTheme.valueOf(it) } ?: AppTheme.DEFAULT
    }

    /**
     * Saves theme.name, so renaming an AppTheme constant means an earlier saved name no longer
     * matches in valueOf.
     */
    suspend fun setAppTheme(theme: AppTheme) {
        dataStore.edit { it[Keys.APP_THEME] = theme.name }
    }

    // Setup Completed
    val setupCompleted: Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[Keys.SETUP_COMPLETED] ?: false
    }

    /**
     * setupCompleted emits false until this is called with true.
     */
    suspend fun setSetupCompleted(completed: Boolean) {
        dataStore.edit { it[Keys.SETUP_COMPLETED] = completed }
    }

    // Theme Style (DYNAMIC, DARK, LIGHT, etc.)
    val themeStyle: Flow<ThemeStyle> = dataStore.data.map { prefs ->
        prefs[Keys.THEME_STYLE]?.let { ThemeStyle.valueOf(it) } ?: ThemeStyle.DYNAMIC
    }

    /**
     * Saved by constant name, and DYNAMIC is what themeStyle emits when nothing is stored.
     */
    suspend fun setThemeStyle(style: ThemeStyle) {
        dataStore.edit { it[Keys.THEME_STYLE] = style.name }
    }

    // Card Style (GLASS, SOLID, MINIMAL, GRADIENT)
    val cardStyle: Flow<CardStyle> = CardStyleFlow(dataStore.data)

    /**
     * Written by name like the other enum settings, but the matching flow is built with
     * CardStyleFlow rather than a plain map.
     */
    suspend fun setCardStyle(style: CardStyle) {
        dataStore.edit { it[Keys.CARD_STYLE] = style.name }
    }

    // Particle Intensity
    val particleIntensity: Flow<Float> = dataStore.data.map { prefs ->
        prefs[Keys.PARTICLE_INTENSITY] ?: 0.7f
    }

    /**
     * The value is stored exactly as given with no range check here, and 0.7f is only the default
     * when nothing has been saved.
     */
    suspend fun setParticleIntensity(intensity: Float) {
        dataStore.edit { it[Keys.PARTICLE_INTENSITY] = intensity }
    }

    // Animations Enabled
    val animationsEnabled: Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[Keys.ANIMATIONS_ENABLED] ?: true
    }

    suspend fun setAnimationsEnabled(enabled: Boolean) {
        dataStore.edit { it[Keys.ANIMATIONS_ENABLED] = enabled }
    }

    // Temperature Unit
    val useCelsius: Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[Keys.USE_CELSIUS] ?: true
    }

    /**
     * useCelsius emits true until this writes false.
     */
    suspend fun setUseCelsius(useCelsius: Boolean) {
        dataStore.edit { it[Keys.USE_CELSIUS] = useCelsius }
    }

    // Distance Unit
    val useKilometers: Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[Keys.USE_KILOMETERS] ?: true
    }

    suspend fun setUseKilometers(useKilometers: Boolean) {
        dataStore.edit { it[Keys.USE_KILOMETERS] = useKilometers }
    }

    // Weather Icon Style (ANIMATED, STATIC, MINIMAL)
    val iconStyle: Flow<IconStyle> = dataStore.data.map { prefs ->
        prefs[Keys.ICON_STYLE]?.let { IconStyle.valueOf(it) } ?: IconStyle.ANIMATED
    }

    suspend fun setIconStyle(style: IconStyle) {
        dataStore.edit { it[Keys.ICON_STYLE] = style.name }
    }

    // City Wallpapers
    val cityWallpapersEnabled: Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[Keys.CITY_WALLPAPERS_ENABLED] ?: true
    }

    /**
     * cityWallpapersEnabled defaults to true, so wallpapers count as on until turned off here.
     */
    suspend fun setCityWallpapersEnabled(enabled: Boolean) {
        dataStore.edit { it[Keys.CITY_WALLPAPERS_ENABLED] = enabled }
    }

    // Wallpapers Downloaded
    val wallpapersDownloaded: Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[Keys.WALLPAPERS_DOWNLOADED] ?: false
    }

    /**
     * wallpapersDownloaded emits false until this is called with true.
     */
    suspend fun setWallpapersDownloaded(downloaded: Boolean) {
        dataStore.edit { it[Keys.WALLPAPERS_DOWNLOADED] = downloaded }
    }

    // Selected Location
    val selectedLocationId: Flow<Long?> = dataStore.data.map { prefs ->
        prefs[Keys.SELECTED_LOCATION_ID]
    }

    /**
     * A null id deletes the key instead of writing a value, so selectedLocationId emits null
     * again, just as it did before any location was chosen.
     */
    suspend fun setSelectedLocationId(locationId: Long?) {
        dataStore.edit { prefs ->
            if (locationId != null) {
                prefs[Keys.SELECTED_LOCATION_ID] = locationId
            } else {
                // remove has no effect when the key is already absent, so clearing twice changes
                // nothing.
                prefs.remove(Keys.SELECTED_LOCATION_ID)
            }
        }
    }

    // Use GPS Location
    val useGpsLocation: Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[Keys.USE_GPS_LOCATION] ?: false
    }

    /**
     * useGpsLocation emits false until this is first called with true.
     */
    suspend fun setUseGpsLocation(useGps: Boolean) {
        dataStore.edit { it[Keys.USE_GPS_LOCATION] = useGps }
    }

    // Compass Enabled
    val compassEnabled: Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[Keys.COMPASS_ENABLED] ?: false
    }

    /**
     * compassEnabled defaults to false, unlike the animation and unit switches, which default to
     * true.
     */
    suspend fun setCompassEnabled(enabled: Boolean) {
        dataStore.edit { it[Keys.COMPASS_ENABLED] = enabled }
    }

    /**
     * Only names are stored, so reordering these constants does not change saved values.
     */
    enum class ThemeStyle {
        DYNAMIC, DARK, LIGHT, NEON, MINIMAL
    }

    /**
     * Stored by name like ThemeStyle; a saved name that no constant matches any more reads back
     * as GLASS.
     */
    enum class CardStyle {
        GLASS, SOLID, MINIMAL, GRADIENT
    }

    /**
     * ANIMATED is what iconStyle emits when no style has been saved.
     */
    enum class IconStyle {
        ANIMATED, STATIC, MINIMAL
    }

    /**
     * appTheme emits DEFAULT when no theme has been saved.
     */
    enum class AppTheme {
        DEFAULT, TRON
    }
}
