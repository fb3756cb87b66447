/*
 * Bridges MVI rendering to Compose: each model the controller renders replaces the value of a
 * state flow that starts as null.
 */
package com.welnolix.keychain.settings.proxies

import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.welnolix.keychain.modules.settings.views.SettingsView
import kotlinx.coroutines.flow.MutableStateFlow

class SettingsProxy: BaseMviView<SettingsView.Model, SettingsView.Event>(), SettingsView {
    val model = MutableStateFlow<SettingsView.Model?>(value = null)

    override fun render(model: SettingsView.Model) {
        this.model.value = model
    }
}
