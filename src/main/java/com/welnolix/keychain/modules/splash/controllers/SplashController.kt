/*
 * Splash controller contract: onCreated attaches a view, and onStart and onStop drive it; Deps
 * supplies the fallback theme and the callbacks that receive outcomes.
 */
package com.welnolix.keychain.modules.splash.controllers

import com.welnolix.keychain.models.Theme
import com.welnolix.keychain.modules.splash.views.SplashView

internal interface SplashController {

    fun onCreated(splashView: SplashView)

    fun onStart()

    fun onStop()

    interface Deps {
        val fallbackTheme: Theme
        val onLoggedIn: () -> Unit
        val onLoggedOut: () -> Unit
        val onThemeChanged: (Theme) -> Unit
    }
}
