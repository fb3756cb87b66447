/*
 * Runs a request on this client and turns a Ktor ResponseException into a result through the
 * caller's handler.
 */
package com.welnolix.keychain.supporting.network

import io.ktor.client.HttpClient
import io.ktor.client.features.ResponseException

internal suspend fun <T> HttpClient.requestCatching(
    block: suspend HttpClient.() -> T,
    errorBlock: suspend (ResponseException) -> T
) =
    try {
        block(this)
    } catch (responseException: ResponseException) {
        // Only ResponseException is caught here, so other failures still propagate to the caller.
        errorBlock(responseException)
    }
