package com.welnolix.keychain.modules.login.stores

import com.arkivanov.mvikotlin.core.store.Reducer

/**
 * Edit the State according to a given Result.
 * Should be pure and not do any side-effects.
 */
object LoginReducer : Reducer<LoginStore.State, LoginStoreFactory.Result> {
  /**
   * Every result sets all three flags, so the outcome never depends on earlier flags; a retry
   * shows loading without isProcessingPayload, unlike payload validation.
   */
  override fun LoginStore.State.reduce(result: LoginStoreFactory.Result): LoginStore.State =
    when (result) {
      is LoginStoreFactory.Result.ValidatePayloadStarted -> copy(isLoading = true, isProcessingPayload = true, isError = false)
      is LoginStoreFactory.Result.OnError -> copy(isLoading = false, isProcessingPayload = false, isError = true)
      is LoginStoreFactory.Result.OnRetry -> copy(isLoading = true, isProcessingPayload = false, isError = false)
      is LoginStoreFactory.Result.OnLoaded -> copy(isLoading = false, isProcessingPayload = false, isError = false)
    }
}
