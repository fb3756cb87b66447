/*
 * Logs the user out by setting the Koin-resolved user cache to null, and fetches that cache once,
 * when the manager is constructed.
 */
package com.welnolix.keychain.supporting.managers

import com.welnolix.keychain.supporting.cache.UserCache
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class LogoutManager : KoinComponent {
    private val userCache: UserCache = get()

    suspend fun logout() {
        userCache.set(null)
    }

}
