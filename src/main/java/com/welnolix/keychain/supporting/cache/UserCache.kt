/*
 * Keeps the user's access value as one optional string in the injected Settings store. Reads and
 * writes run on the IO dispatcher.
 */
package com.welnolix.keychain.supporting.cache

import com.welnolix.keychain.supporting.dependencies.InjectableDispatcher
import com.russhwolf.settings.Settings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Settings as cache for the user's access value.
 */
class UserCache: KoinComponent {

    private val settings: Settings
    private val ioDispatcher: CoroutineDispatcher

    init {
        settings = getKoin().get()
        ioDispatcher = get(InjectableDispatcher.IO)
    }

    suspend fun getAccess() = withContext(ioDispatcher) {
        // Null means no value is stored, either because it was never set or because set(null)
        // cleared it.
        settings.getStringOrNull(ACCESS)
    }

    /**
     * Passing null deletes the key rather than storing a placeholder, so a later getAccess returns
     * null.
     */
    suspend fun set(access: String?) = withContext(ioDispatcher) {
        if (access == null) {
            settings.remove(ACCESS)
        } else {
            settings.putString(ACCESS, access)
        }
    }

    companion object {

        private const val ACCESS = "access"

    }

}
