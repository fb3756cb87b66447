/*
 * Runs the settings store's side effects: view intents toggle the theme or log out, and the
 * bootstrapper's ChangeTheme action becomes a ThemeChanged result for the reducer. A toggle saves
 * the theme, updates state, then publishes a label.
 */
package com.welnolix.keychain.modules.settings.stores

import com.arkivanov.mvikotlin.extensions.coroutines.SuspendExecutor
import com.welnolix.keychain.models.Theme
import com.welnolix.keychain.modules.settings.stores.SettingsStore.Intent
import com.welnolix.keychain.modules.settings.stores.SettingsStore.Label
import com.welnolix.keychain.modules.settings.stores.SettingsStore.State
import com.welnolix.keychain.modules.settings.stores.SettingsStoreFactory.Action
import com.welnolix.keychain.modules.settings.stores.SettingsStoreFactory.Result
import com.welnolix.keychain.supporting.cache.ThemeCache
import com.welnolix.keychain.supporting.managers.LogoutManager

class SettingsExecutor(
        private val themeCache: ThemeCache,
        private val logoutManager: LogoutManager
) : SuspendExecutor<Intent, Action, State, Result, Label>() {

    override suspend fun executeIntent(intent: Intent, getState: () -> State) = when (intent) {
        is Intent.ToggleTheme -> toggleTheme(getState().theme)
        is Intent.Logout -> logout()
    }

    override suspend fun executeAction(action: Action, getState: () -> State) = when (action) {
        is Action.ChangeTheme -> dispatch(Result.ThemeChanged(action.theme))
    }

    private suspend fun toggleTheme(currentTheme: Theme) {
        // Only DARK becomes LIGHT; any other theme, including LIGHT, becomes DARK.
        val newTheme = when (currentTheme) {
            Theme.DARK -> Theme.LIGHT
            else -> Theme.DARK
        }

        // Saving the theme lets the next bootstrap restore it instead of the fallback.
        themeCache.set(newTheme)
        dispatch(Result.ThemeChanged(newTheme))
        publish(Label.OnTheme(newTheme))
    }

    private suspend fun logout() {
        // LoggedOut is published only after this returns; if logout throws, no label is sent.
        logoutManager.logout()
        publish(Label.LoggedOut)
    }
}
