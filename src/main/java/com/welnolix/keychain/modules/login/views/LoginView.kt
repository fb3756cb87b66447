/*
 * Declares an MVIKotlin view contract for login, which renders a Model and emits Events to
 * whatever binds it.
 */
package com.welnolix.keychain.modules.login.views

import com.arkivanov.mvikotlin.core.view.MviView

interface LoginView : MviView<LoginView.Model, LoginView.Event> {
    /**
     * The three flags are separate booleans, so nothing here stops more than one of them being
     * true at once.
     */
    data class Model(
        val isError: Boolean,
        val isProcessingPayload: Boolean,
        val isLoading: Boolean,
        val login: String
    )

    sealed class Event {
        object Loaded : Event()
        object RetryClicked : Event()
        object ErrorReceived : Event()
        data class PayloadReceived(val payload: String) : Event()
    }
}
