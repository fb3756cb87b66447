/*
 * Implements SettingsController.Deps as a plain holder of the fallback theme and the callbacks
 * given to its constructor.
 */
package com.welnolix.keychain.modules.settings.controllers

import com.welnolix.keychain.models.Theme

class SettingsControllerDependencies(
    override val fallbackTheme: Theme,
    override val onThemeChanged: (Theme) -> Unit,
    override val onLoggedOut: () -> Unit
) : SettingsController.Deps
