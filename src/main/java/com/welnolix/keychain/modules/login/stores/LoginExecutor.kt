/*
 * Maps each LoginStore intent to a reducer result, except a received page message, which is
 * checked before anything is saved. PayloadReceived always dispatches ValidatePayloadStarted
 * first, then either OnError or the save-and-publish pair, so the state sees the start before
 * either outcome.
 */
package com.welnolix.keychain.modules.login.stores

import com.arkivanov.mvikotlin.extensions.coroutines.SuspendExecutor
import com.welnolix.keychain.models.remote.OAuthPayload
import com.welnolix.keychain.supporting.cache.UserCache
import kotlinx.serialization.json.Json

/**
 * Turns the login page's events into results. A payload is the page's JSON message; its
 * data.payload is the access value, saved before LoggedIn is published.
 */
class LoginExecutor(
    private val userCache: UserCache
) : SuspendExecutor<LoginStore.Intent, Unit, LoginStore.State, LoginStoreFactory.Result, LoginStore.Label>() {

    /**
     * With ignoreUnknownKeys, a message carrying more fields than OAuthPayload declares still
     * decodes instead of going to the error branch.
     */
    private val json = Json { ignoreUnknownKeys = true }

    override suspend fun executeIntent(intent: LoginStore.Intent, getState: () -> LoginStore.State) {
        when (intent) {
            is LoginStore.Intent.PayloadReceived -> validatePayload(intent.payload)
            is LoginStore.Intent.Error -> dispatch(LoginStoreFactory.Result.OnError)
            is LoginStore.Intent.RetryLogin -> dispatch(LoginStoreFactory.Result.OnRetry)
            is LoginStore.Intent.Loaded -> dispatch(LoginStoreFactory.Result.OnLoaded)
        }
    }

    private suspend fun validatePayload(payload: String) {
        dispatch(LoginStoreFactory.Result.ValidatePayloadStarted)
        // runCatching turns malformed JSON or a mismatched shape into null, so a message such as
        // {"data":{}} or plain text ends as a null access and goes to the error branch instead of
        // throwing out of the executor.
        val access = runCatching { json.decodeFromString<OAuthPayload>(payload) }.getOrNull()?.data?.payload
        // A blank value such as "  " fails the same way as a missing one.
        if (access.isNullOrBlank()) {
            dispatch(LoginStoreFactory.Result.OnError)
        } else {
            userCache.set(access)
            publish(LoginStore.Label.LoggedIn)
        }
    }
}
