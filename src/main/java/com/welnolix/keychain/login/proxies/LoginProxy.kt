/*
 * Keeps the last model rendered through the MVI view in a state flow, so observers can collect it.
 */
package com.welnolix.keychain.login.proxies

import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.welnolix.keychain.modules.login.views.LoginView
import kotlinx.coroutines.flow.MutableStateFlow

class LoginProxy: BaseMviView<LoginView.Model, LoginView.Event>(), LoginView {
    /**
     * Null until the first render call.
     */
    val model = MutableStateFlow<LoginView.Model?>(null)

    override fun render(model: LoginView.Model) {
        this.model.value = model
    }

}
