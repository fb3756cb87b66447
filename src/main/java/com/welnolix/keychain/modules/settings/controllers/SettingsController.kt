/*
 * Declares a settings controller that receives its SettingsView through onCreated and has start
 * and stop hooks; Deps supplies a fallback theme and callbacks.
 */
package com.welnolix.keychain.modules.settings.controllers

import com.welnolix.keychain.models.Theme
import com.welnolix.keychain.modules.settings.views.SettingsView

interface SettingsController {
    fun onCreated(settingsView: SettingsView)

    fun onStart()
    fun onStop()

    interface Deps {
        val fallbackTheme: Theme

        val onThemeChanged: (theme: Theme) -> Unit
        val onLoggedOut: () -> Unit
    }
}
