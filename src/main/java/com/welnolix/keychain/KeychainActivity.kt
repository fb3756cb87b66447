/*
 * Runs the keychain app's Compose screens from a navigation host that opens on the splash route
 * and moves to login or home through shared callbacks. A remembered theme state is read by all
 * three screens, and splash and home can change it. pfThemeFrom turns that state into the style
 * object each screen receives. Login and logout both clear the back stack before navigating, so
 * Back never returns to an earlier screen.
 */
package com.welnolix.keychain

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.welnolix.keychain.home.HomeView
import com.welnolix.keychain.login.LoginView
import com.welnolix.keychain.models.Feature
import com.welnolix.keychain.models.Theme
import com.welnolix.keychain.splash.SplashView
import com.welnolix.keychain.style.PFKeychainTheme
import com.welnolix.keychain.style.pfKeychainDark
import com.welnolix.keychain.style.pfKeychainLight
import com.welnolix.utility.logging.AnalyticsEvent
import com.welnolix.utility.logging.AnalyticsEventLogger

class KeychainActivity : AppCompatActivity() {

    /**
     * One logger instance is shared by the home screen and by onNewIntent.
     */
    private val eventLogger = AnalyticsEventLogger()

    @ExperimentalAnimationApi
    @ExperimentalMaterialApi
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the XML theme is in place before the window is set up.
        setTheme(R.style.Theme_PrintfulKeychain)
        super.onCreate(savedInstanceState)
        setContent {

            val navController = rememberNavController()
            // Starts as LIGHT. remember keeps the value across recompositions but not across
            // activity recreation.
            val selectedTheme = remember { mutableStateOf(Theme.LIGHT) }

            fun handleLogin() {
                navController.navigate(Feature.HOME.route) {
                    // Pops back to the first back-stack entry, inclusive, so after splash then
                    // login the stack holds only home.
                    popUpTo(navController.currentBackStack.value.first().destination.id) { inclusive = true }
                }
            }

            fun handleLoggedOut() {
                navController.navigate(Feature.LOGIN.route) {
                    // Same clearing as handleLogin, so logging out from home leaves only the login
                    // entry.
                    popUpTo(navController.currentBackStack.value.first().destination.id) { inclusive = true }
                }
            }

            NavHost(navController = navController, startDestination = Feature.SPLASH.route) {
                composable(route = Feature.SPLASH.route) {
                    SplashView(
                        fallbackTheme = selectedTheme.value,
                        onLoggedIn = { handleLogin() },
                        onLoggedOut = { handleLoggedOut() },
                        onThemeChanged = { selectedTheme.value = it },
                        theme = pfThemeFrom(selectedTheme.value)
                    )
                }
                composable(route = Feature.LOGIN.route) {
                    LoginView(
                        onLoggedIn = { handleLogin() },
                        appTheme = selectedTheme.value,
                        theme = pfThemeFrom(selectedTheme.value)
                    )
                }
                composable(route = Feature.HOME.route) {
                    HomeView(
                        fallbackTheme = selectedTheme.value,
                        onThemeChanged = { selectedTheme.value = it },
                        onLoggedOut = { handleLoggedOut() },
                        entranceId = intent.getDoorId(),
                        theme = pfThemeFrom(selectedTheme.value),
                        eventLogger = eventLogger
                    )
                }
            }
        }
    }

    // Relaunches the activity with the newly received deep link intent
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        eventLogger.log(AnalyticsEvent.Type.OPENED_WITH_QR, this)
        // Clearing flags are added to the incoming intent before it is passed to startActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    // The door id is the last path segment of the intent's data URI
    private fun Intent.getDoorId(): String? {
        return data?.pathSegments?.lastOrNull()?.toString()
    }
}

private fun pfThemeFrom(theme: Theme): PFKeychainTheme {
    // The when must cover every Theme value to compile, so a new theme needs a branch here.
    return when (theme) {
        Theme.LIGHT -> pfKeychainLight
        Theme.DARK -> pfKeychainDark
    }
}
