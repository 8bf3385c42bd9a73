/*
 * Hosts the Compose UI. Until the theme and the setup flag have both emitted, the content lambda
 * returns early and draws nothing. After that it provides weather colors for the stored theme,
 * builds the navigation graph starting at Setup or Home, and lays a translucent red box over
 * everything while the alert manager reports flashing. Navigation lives in AppNavHost, where each
 * screen gets callbacks that push or pop routes on one controller.
 */
package com.pelrinex.weather

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.pelrinex.weather.data.local.PreferencesManager
import com.pelrinex.weather.data.local.SevereWeatherAlertManager
import com.pelrinex.weather.domain.model.WeatherCondition
import com.pelrinex.weather.ui.navigation.Screen
import com.pelrinex.weather.ui.screens.alerts.AlertsScreen
import com.pelrinex.weather.ui.screens.home.HomeScreen
import com.pelrinex.weather.ui.screens.locations.LocationSearchScreen
import com.pelrinex.weather.ui.screens.photo.PhotoApprovalScreen
import com.pelrinex.weather.ui.screens.photo.PhotoUploadScreen
import com.pelrinex.weather.ui.screens.radar.RadarScreen
import com.pelrinex.weather.ui.screens.settings.SettingsScreen
import com.pelrinex.weather.ui.screens.setup.SetupWizardScreen
import com.pelrinex.weather.ui.theme.LocalWeatherColors
import com.pelrinex.weather.ui.theme.colorSchemeForAppTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var preferencesManager: PreferencesManager

    @Inject
    lateinit var severeWeatherAlertManager: SevereWeatherAlertManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val appTheme by preferencesManager.appTheme.collectAsState(initial = null)
            val setupCompleted by preferencesManager.setupCompleted.collectAsState(initial = null)
            val flashing by severeWeatherAlertManager.isFlashing.collectAsState()
            // Returning skips only this composition; the lambda runs again when either flow emits.
            // For example, the initial null theme leaves the first frame blank.
            val theme = appTheme ?: return@setContent
            val completed = setupCompleted ?: return@setContent
            // Colors come from the stored theme with a fixed clear, daytime condition, so at this
            // level they do not follow the current weather.
            CompositionLocalProvider(
                LocalWeatherColors provides colorSchemeForAppTheme(theme, WeatherCondition.CLEAR, isNight = false)
            ) {
                MaterialTheme(colorScheme = darkColorScheme()) {
                    Box(Modifier.fillMaxSize()) {
                        // Setup ends by storing setupCompleted, which starts the graph anew at Home.
                        key(completed) { AppNavHost(rememberNavController(), if (completed) Screen.Home else Screen.Setup) }
                        // Drawn after the nav host in the same Box, so the 40%-alpha red sits on
                        // top of every screen while flashing is true.
                        if (flashing) Box(Modifier.fillMaxSize().background(Color.Red.copy(alpha = 0.4f)))
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // isFinishing is false when the activity is only being recreated, as on rotation, so the
        // alert manager is cleaned up only on a real exit.
        if (isFinishing) severeWeatherAlertManager.cleanup()
    }
}

@Composable
private fun AppNavHost(navController: NavHostController, start: Screen) {
    NavHost(navController, startDestination = start.route) {
        composable(Screen.Setup.route) { SetupWizardScreen() }

        // HomeScreen's callbacks are positional: radar, alerts, settings, location search, photo
        // upload. Reordering them sends buttons to the wrong screens.
        composable(Screen.Home.route) { HomeScreen({ navController.navigate(Screen.Radar.route) }, { navController.navigate(Screen.Alerts.route) }, { navController.navigate(Screen.Settings.route) }, { navController.navigate(Screen.LocationSearch.route) }, { navController.navigate(Screen.PhotoUpload.route) }) }

        composable(Screen.Alerts.route) { AlertsScreen(onBack = { navController.popBackStack() }) }

        composable(Screen.Radar.route) { RadarScreen(onBack = { navController.popBackStack() }) }

        // launchSingleTop keeps repeated taps from stacking a second PhotoApproval on top of
        // itself.
        composable(Screen.Settings.route) { SettingsScreen(onNavigateBack = { navController.popBackStack() }, onNavigateToPhotoApproval = { navController.navigate(Screen.PhotoApproval.route) { launchSingleTop = true } }) }

        // After a pick, pops everything above Home but keeps Home on the stack, so the user lands
        // back on it.
        composable(Screen.LocationSearch.route) { LocationSearchScreen(onNavigateBack = { navController.popBackStack() }, onLocationSelected = { navController.popBackStack(Screen.Home.route, inclusive = false) }) }

        composable(Screen.PhotoUpload.route) { PhotoUploadScreen(onNavigateBack = { navController.popBackStack() }) }

        composable(Screen.PhotoApproval.route) { PhotoApprovalScreen(onNavigateBack = { navController.popBackStack() }) }
    }
}
