/*
 * Lists navigation destinations as singleton objects, each with a fixed route string; because
 * Screen is sealed, a when over it can be exhaustive.
 */
package com.pelrinex.weather.ui.navigation

sealed class Screen(val route: String) {
    data object Setup : Screen("setup")
    data object Home : Screen("home")
    data object Alerts : Screen("alerts")
    data object Radar : Screen("radar")
    data object Settings : Screen("settings")
    data object LocationSearch : Screen("location_search")
    data object PhotoUpload : Screen("photo_upload")
    data object PhotoApproval : Screen("photo_approval")
}
