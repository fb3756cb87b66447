/*
 * Maps an HTTP failure by its status code, so 404 gives ClientUnauthorized and 500 rethrows the
 * original exception.
 */
package com.welnolix.keychain.supporting.network

import io.ktor.client.features.ResponseException

internal fun ResponseException.handle(): Throwable =
    when (this.response.status.value) {
        in 400..499 -> ClientUnauthorized
        else -> throw this
    }
