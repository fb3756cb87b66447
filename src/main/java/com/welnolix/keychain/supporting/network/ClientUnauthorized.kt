/*
 * Singleton Throwable that ResponseException.handle returns for any 4xx status.
 */
package com.welnolix.keychain.supporting.network

internal object ClientUnauthorized : Throwable() {
    override val message: String = "Your session has expired, please login"
}
