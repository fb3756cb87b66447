/*
 * Declares the contract of an MVI login store: intents come in, State exposes loading, error and
 * payload-processing flags plus a login address, and LoggedIn is its only label.
 */
package com.welnolix.keychain.modules.login.stores

import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.utils.JvmSerializable

interface LoginStore : Store<LoginStore.Intent, LoginStore.State, LoginStore.Label> {

    /**
     * Business related callbacks are defined on the [Intent]
     */
    sealed class Intent : JvmSerializable {
        data class PayloadReceived(val payload: String) : Intent()
        object Error : Intent()
        object RetryLogin : Intent()
        object Loaded : Intent()
    }

    /**
     * isLoading starts true, and login has no default, so every creator must supply it.
     */
    data class State(
        val isError: Boolean = false,
        val isLoading: Boolean = true,
        val isProcessingPayload: Boolean = false,
        val login: String,
    ) : JvmSerializable

    sealed class Label : JvmSerializable {
        object LoggedIn : Label()
    }
}
