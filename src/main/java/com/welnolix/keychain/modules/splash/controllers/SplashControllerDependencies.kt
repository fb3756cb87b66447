/*
 * Implements SplashController.Deps by holding the fallback theme and three callbacks as
 * constructor properties.
 */
package com.welnolix.keychain.modules.splash.controllers

import com.welnolix.keychain.models.Theme

internal class SplashControllerDependencies(
    override val fallbackTheme: Theme,
    override val onLoggedIn: () -> Unit,
    override val onLoggedOut: () -> Unit,
    override val onThemeChanged: (Theme) -> Unit
) : SplashController.Deps
