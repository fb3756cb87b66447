/*
 * Passes each rendered model into a state flow that others can collect, so the MVI view can feed
 * Compose.
 */
package com.pelmerio.keychainl.entrance.proxies

import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.welnolix.keychain.modules.entrance.views.EntranceView
import kotlinx.coroutines.flow.MutableStateFlow

class EntranceProxy : BaseMviView<EntranceView.Model, EntranceView.Event>(), EntranceView {
    /**
     * Holds null until the first render call.
     */
    val model: MutableStateFlow<EntranceView.Model?> = MutableStateFlow(null)

    override fun render(model: EntranceView.Model) {
        this.model.value = model
    }
}
