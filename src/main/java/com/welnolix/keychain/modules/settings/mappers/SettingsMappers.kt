/*
 * Converts between the settings store and its view: store state becomes the view model, and view
 * events become store intents.
 */
package com.welnolix.keychain.modules.settings.mappers

import com.welnolix.keychain.modules.settings.stores.SettingsStore
import com.welnolix.keychain.modules.settings.views.SettingsView

fun SettingsStore.State.toModel() = SettingsView.Model(
        isLoading = isLoading,
        options = options,
        theme = theme
)

/**
 * This when has no else branch, so every Event subtype needs its own intent here.
 */
fun SettingsView.Event.toIntent(): SettingsStore.Intent = when (this) {
    is SettingsView.Event.ToggleTheme -> SettingsStore.Intent.ToggleTheme
    is SettingsView.Event.LogOutClicked -> SettingsStore.Intent.Logout
}
