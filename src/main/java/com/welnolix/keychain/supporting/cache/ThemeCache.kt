/*
 * Persists the preferred Theme in the injected Settings store as its enum name and reads it back
 * on the IO dispatcher.
 */
package com.welnolix.keychain.supporting.cache

import com.welnolix.keychain.models.Theme
import com.welnolix.keychain.supporting.dependencies.InjectableDispatcher
import com.russhwolf.settings.Settings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * KV cache for preferred [Theme].
 */
class ThemeCache: KoinComponent {

    private val settings: Settings
    private val ioDispatcher: CoroutineDispatcher

    init {
        settings = getKoin().get()
        ioDispatcher = get(InjectableDispatcher.IO)
    }

    /**
     * Returns null when nothing is stored, and also when the stored text matches no Theme
     * constant, because runCatching absorbs the exception from valueOf. For example, a saved name
     * that is later removed from the enum reads back as null.
     */
    suspend fun get() = withContext(ioDispatcher) {
        runCatching {
            settings.getStringOrNull(THEME_KEY)?.let { Theme.valueOf(it) }
        }.getOrNull()
    }

    suspend fun set(theme: Theme) = withContext(ioDispatcher) {
        // The name is stored because it is the exact form that valueOf parses in get.
        settings.putString(THEME_KEY, theme.name)
    }

    companion object {

        private const val THEME_KEY = "theme"

    }

}
