/*
 * Stores one location id string in the injected Settings store under a fixed key. Reads and writes
 * run on the IO dispatcher.
 */
package com.welnolix.keychain.supporting.cache

import com.welnolix.keychain.supporting.dependencies.InjectableDispatcher
import com.russhwolf.settings.Settings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Settings as cache for the location id.
 */
class LocationCache: KoinComponent {

    private val settings: Settings
    private val ioDispatcher: CoroutineDispatcher

    /**
     * Both dependencies are resolved from Koin at construction, so Settings and the IO dispatcher
     * must be registered before any instance is created.
     */
    init {
        settings = getKoin().get()
        ioDispatcher = get(InjectableDispatcher.IO)
    }

    suspend fun set(locationId: String) = withContext(ioDispatcher) {
        settings.putString(LOCATION_ID_KEY, locationId)
    }

    /**
     * Returns null until set has been called once.
     */
    suspend fun get() = withContext(ioDispatcher) {
        settings.getStringOrNull(LOCATION_ID_KEY)
    }

    companion object {

        private const val LOCATION_ID_KEY = "location_id"

    }

}
