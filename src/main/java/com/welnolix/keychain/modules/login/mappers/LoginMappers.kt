package com.welnolix.keychain.modules.login.mappers

import com.welnolix.keychain.modules.login.stores.LoginStore
import com.welnolix.keychain.modules.login.views.LoginView

/**
 * Mapper to LoginView.Model
 */
fun LoginStore.State.toModel(): LoginView.Model = LoginView.Model(
    isError = isError,
    isProcessingPayload = isProcessingPayload,
    isLoading = isLoading,
    login = login,
)

/**
 * Events translated to Store's Intents
 */
fun LoginView.Event.toIntent(): LoginStore.Intent = when (this) {
    is LoginView.Event.PayloadReceived -> LoginStore.Intent.PayloadReceived(payload)
    is LoginView.Event.ErrorReceived -> LoginStore.Intent.Error
    is LoginView.Event.RetryClicked -> LoginStore.Intent.RetryLogin
    is LoginView.Event.Loaded -> LoginStore.Intent.Loaded
}
