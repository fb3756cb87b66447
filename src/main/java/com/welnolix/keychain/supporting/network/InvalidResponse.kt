/*
 * Singleton Throwable whose message says the user lacks access to the doors.
 */
package com.welnolix.keychain.supporting.network

internal object InvalidResponse : Throwable() {
    override val message: String = "You do not have access for these doors"
}
