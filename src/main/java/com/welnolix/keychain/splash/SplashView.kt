/*
 * Shows the logo on a themed background while a splash controller runs for as long as the view
 * stays in composition. The proxy, the dependencies and the controller are each created once by
 * remember. A DisposableEffect starts the controller when the view enters composition and stops it
 * when the view leaves.
 */
package com.welnolix.keychain.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.welnolix.keychain.models.Theme
import com.welnolix.keychain.modules.splash.controllers.SplashControllerDependencies
import com.welnolix.keychain.modules.splash.controllers.SplashControllerImpl
import com.welnolix.keychain.splash.proxies.SplashProxy
import com.welnolix.keychain.style.PFKeychainTheme

/**
 * Splash screen showing the logo; the splash controller is started while the view
 * is in composition and drives the login, logout and theme callbacks.
 */
@Composable
fun SplashView(
    fallbackTheme: Theme,
    onLoggedIn: () -> Unit,
    onLoggedOut: () -> Unit,
    onThemeChanged: (Theme) -> Unit,
    theme: PFKeychainTheme
) {
    val proxy = remember { SplashProxy() }
    // Because remember has no keys, the callbacks and fallbackTheme from the first composition are
    // kept, and new lambdas passed on later recompositions never reach the controller.
    val dependencies = remember { SplashControllerDependencies(
        fallbackTheme,
        onLoggedIn,
        onLoggedOut,
        onThemeChanged
    ) }
    // The controller is built from the remembered dependencies, so every recomposition uses the
    // same instance.
    val controller = remember { SplashControllerImpl(dependencies) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(theme.backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        // The image fills the full width and 80% of the height, and its own Center alignment
        // overrides the Box's TopStart.
        Image(
            painter = painterResource(id = R.drawable.ic_splash_keychain),
            contentDescription = "Logo",
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.8f)
                .align(Alignment.Center)
        )
    }

    // The Unit key means the effect does not restart on recomposition; it runs only when the view
    // enters composition and disposes only when it leaves.
    DisposableEffect(Unit) {
        // The proxy is handed to the controller before onStart is called.
        controller.onCreated(proxy)
        controller.onStart()
        onDispose {
            controller.onStop()
        }
    }
}
