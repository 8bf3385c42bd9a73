package com.pelrinex.weather.ui.screens.setup

/**
 * Steps of the setup wizard, in order. The ordinal decides the direction of the
 * step transition.
 */
enum class SetupStep { THEME, WALLPAPER }
