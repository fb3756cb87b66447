/*
 * Declares the settings store's contract: the intents it accepts, the state the reducer updates,
 * and the labels the executor publishes as one-off outputs.
 */
package com.welnolix.keychain.modules.settings.stores

import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.utils.JvmSerializable
import com.welnolix.keychain.models.SettingsOption
import com.welnolix.keychain.models.Theme
import com.welnolix.keychain.modules.settings.stores.SettingsStore.Intent
import com.welnolix.keychain.modules.settings.stores.SettingsStore.Label
import com.welnolix.keychain.modules.settings.stores.SettingsStore.State

interface SettingsStore : Store<Intent, State, Label> {

    sealed class Intent : JvmSerializable {
        object ToggleTheme : Intent()
        object Logout : Intent()
    }

    /**
     * State starts loading with both options listed, and only a ThemeChanged result ends loading.
     */
    data class State(
            val isLoading: Boolean = true,
            val options: List<SettingsOption> = listOf(SettingsOption.THEME, SettingsOption.LOG_OUT),
            val theme: Theme
    ) {
        companion object {
            /**
             * The fallback theme shows until the bootstrapper's theme arrives.
             */
            fun create(fallbackTheme: Theme) = State(theme = fallbackTheme)
        }
    }

    sealed class Label : JvmSerializable {
        /**
         * Carries the new theme after a toggle.
         */
        data class OnTheme(val theme: Theme) : Label()
        object LoggedOut : Label()
    }
}
