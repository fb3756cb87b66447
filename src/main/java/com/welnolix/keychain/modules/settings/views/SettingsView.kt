/*
 * Settings screen view contract: it renders a model holding a loading flag, the options list and
 * the theme, and emits theme-toggle and logout events.
 */
package com.welnolix.keychain.modules.settings.views

import com.arkivanov.mvikotlin.core.view.MviView
import com.welnolix.keychain.models.SettingsOption
import com.welnolix.keychain.models.Theme

interface SettingsView : MviView<SettingsView.Model, SettingsView.Event> {

    data class Model(
        val isLoading: Boolean,
        val options: List<SettingsOption>,
        val theme: Theme
    )

    sealed class Event {
        object ToggleTheme : Event()
        object LogOutClicked : Event()
    }
}
