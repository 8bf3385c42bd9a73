/*
 * Turns the app theme, weather condition and day or night flag into a WeatherColorScheme built
 * from the palette objects. colorSchemeForAppTheme is the entry point. TRON always yields the
 * fixed neon scheme and ignores the weather. DEFAULT hands off to weatherColorScheme, which groups
 * conditions onto a shared palette. Every call builds a new scheme. Weather schemes fill only the
 * eight base colours and leave glow, grid and theme flag at their defaults. LocalWeatherColors
 * supplies sunny colours to any composable that reads the scheme without an enclosing provider.
 */
package com.pelrinex.weather.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import com.pelrinex.weather.data.local.PreferencesManager
import com.pelrinex.weather.domain.model.WeatherCondition

/**
 * Local composition for weather-based colors
 */
val LocalWeatherColors: ProvidableCompositionLocal<WeatherColorScheme> = staticCompositionLocalOf {
    // This default is used only when no provider sits above the reader. Because the local is
    // static, providing a different scheme recomposes the whole subtree below the provider rather
    // than only the composables that read it.
    WeatherColorScheme(
        primary = SunnyColors.primary,
        secondary = SunnyColors.secondary,
        gradientStart = SunnyColors.gradientStart,
        gradientEnd = SunnyColors.gradientEnd,
        surface = SunnyColors.surface,
        onSurface = SunnyColors.onSurface,
        text = SunnyColors.text,
        textSecondary = SunnyColors.textSecondary
    )
}

/**
 * Weather-based color scheme provider
 */
fun weatherColorScheme(
    condition: WeatherCondition,
    isNight: Boolean = false
): WeatherColorScheme {
    // The night palette wins over every condition except STORMY. For example, isNight true with
    // RAINY gives night colours, while STORMY keeps the stormy palette. THUNDERSTORM is not
    // excluded here, so at night it gets the night palette.
    if (isNight && condition != WeatherCondition.STORMY) {
        return WeatherColorScheme(
            primary = NightColors.primary,
            secondary = NightColors.secondary,
            gradientStart = NightColors.gradientStart,
            gradientEnd = NightColors.gradientEnd,
            surface = NightColors.surface,
            onSurface = NightColors.onSurface,
            text = NightColors.text,
            textSecondary = NightColors.textSecondary
        )
    }

    // Conditions are grouped so that related ones share one palette, and any condition not listed
    // falls to the sunny palette in the else branch.
    return when (condition) {
        WeatherCondition.SUNNY, WeatherCondition.CLEAR -> WeatherColorScheme(
            primary = SunnyColors.primary,
            secondary = SunnyColors.secondary,
            gradientStart = SunnyColors.gradientStart,
            gradientEnd = SunnyColors.gradientEnd,
            surface = SunnyColors.surface,
            onSurface = SunnyColors.onSurface,
            text = SunnyColors.text,
            textSecondary = SunnyColors.textSecondary
        )
        // The three cloud conditions are treated alike and get the same cloudy palette.
        WeatherCondition.CLOUDY, WeatherCondition.PARTLY_CLOUDY, WeatherCondition.OVERCAST -> WeatherColorScheme(
            primary = CloudyColors.primary,
            secondary = CloudyColors.secondary,
            gradientStart = CloudyColors.gradientStart,
            gradientEnd = CloudyColors.gradientEnd,
            surface = CloudyColors.surface,
            onSurface = CloudyColors.onSurface,
            text = CloudyColors.text,
            textSecondary = CloudyColors.textSecondary
        )
        // Light or heavy rain are treated alike; each of the three takes the full rainy palette.
        WeatherCondition.RAINY, WeatherCondition.DRIZZLE, WeatherCondition.SHOWERS -> WeatherColorScheme(
            primary = RainyColors.primary,
            secondary = RainyColors.secondary,
            gradientStart = RainyColors.gradientStart,
            gradientEnd = RainyColors.gradientEnd,
            surface = RainyColors.surface,
            onSurface = RainyColors.onSurface,
            text = RainyColors.text,
            textSecondary = RainyColors.textSecondary
        )
        // This branch is reached by STORMY at any time of day, but by THUNDERSTORM only when
        // isNight is false.
        WeatherCondition.STORMY, WeatherCondition.THUNDERSTORM -> WeatherColorScheme(
            primary = StormyColors.primary,
            secondary = StormyColors.secondary,
            gradientStart = StormyColors.gradientStart,
            gradientEnd = StormyColors.gradientEnd,
            surface = StormyColors.surface,
            onSurface = StormyColors.onSurface,
            text = StormyColors.text,
            textSecondary = StormyColors.textSecondary
        )
        // Snow, sleet and hail are treated alike and share the snowy palette.
        WeatherCondition.SNOWY, WeatherCondition.SLEET, WeatherCondition.HAIL -> WeatherColorScheme(
            primary = SnowyColors.primary,
            secondary = SnowyColors.secondary,
            gradientStart = SnowyColors.gradientStart,
            gradientEnd = SnowyColors.gradientEnd,
            surface = SnowyColors.surface,
            onSurface = SnowyColors.onSurface,
            text = SnowyColors.text,
            textSecondary = SnowyColors.textSecondary
        )
        // This branch reuses the cloudy palette for everything except the two background gradient
        // ends, which are fixed literal colours.
        WeatherCondition.FOGGY, WeatherCondition.MISTY -> WeatherColorScheme(
            primary = CloudyColors.primary,
            secondary = CloudyColors.secondary,
            gradientStart = Color(0xFF90A4AE),
            gradientEnd = Color(0xFF607D8B),
            surface = CloudyColors.surface,
            onSurface = CloudyColors.onSurface,
            text = CloudyColors.text,
            textSecondary = CloudyColors.textSecondary
        )
        // WINDY gets a scheme identical to the cloudy group. Giving it its own look means changing
        // this branch alone.
        WeatherCondition.WINDY -> WeatherColorScheme(
            primary = CloudyColors.primary,
            secondary = CloudyColors.secondary,
            gradientStart = CloudyColors.gradientStart,
            gradientEnd = CloudyColors.gradientEnd,
            surface = CloudyColors.surface,
            onSurface = CloudyColors.onSurface,
            text = CloudyColors.text,
            textSecondary = CloudyColors.textSecondary
        )
        else -> WeatherColorScheme(
            primary = SunnyColors.primary,
            secondary = SunnyColors.secondary,
            gradientStart = SunnyColors.gradientStart,
            gradientEnd = SunnyColors.gradientEnd,
            surface = SunnyColors.surface,
            onSurface = SunnyColors.onSurface,
            text = SunnyColors.text,
            textSecondary = SunnyColors.textSecondary
        )
    }
}

/**
 * TRON color scheme
 */
fun tronColorScheme(): WeatherColorScheme {
    // Besides the eight base colours, this sets the glow, accent glow and grid line colours and
    // isTronTheme. Readers can use that flag to switch to TRON-specific drawing. The gradient end
    // is a literal rather than a TronColors value.
    return WeatherColorScheme(
        primary = TronColors.tronBlue,
        secondary = TronColors.tronOrange,
        gradientStart = TronColors.gridBackground,
        gradientEnd = Color(0xFF001520),
        surface = TronColors.glassMedium,
        onSurface = TronColors.textPrimary,
        text = TronColors.textPrimary,
        textSecondary = TronColors.textSecondary,
        glowColor = TronColors.tronBlueGlow,
        accentGlow = TronColors.tronOrangeGlow,
        gridLineColor = TronColors.gridLine,
        isTronTheme = true
    )
}

/**
 * Combined color scheme that considers both app theme and weather condition
 */
fun colorSchemeForAppTheme(
    appTheme: PreferencesManager.AppTheme,
    condition: WeatherCondition,
    isNight: Boolean
): WeatherColorScheme {
    // This when has no else branch, so a new AppTheme value will not compile until it gets a
    // branch here.
    return when (appTheme) {
        PreferencesManager.AppTheme.TRON -> tronColorScheme()
        // Only this branch uses condition and isNight; TRON ignores both.
        PreferencesManager.AppTheme.DEFAULT -> weatherColorScheme(condition, isNight)
    }
}
