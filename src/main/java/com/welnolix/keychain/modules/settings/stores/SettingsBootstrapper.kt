/*
 * Supplies the settings store's starting theme by reading the theme cache and dispatching it as a
 * ChangeTheme action, which the executor forwards as a result.
 */
package com.welnolix.keychain.modules.settings.stores

import com.arkivanov.mvikotlin.extensions.coroutines.SuspendBootstrapper
import com.welnolix.keychain.models.Theme
import com.welnolix.keychain.modules.settings.stores.SettingsStoreFactory.Action
import com.welnolix.keychain.modules.settings.stores.SettingsStoreFactory.Action.ChangeTheme
import com.welnolix.keychain.supporting.cache.ThemeCache

class SettingsBootstrapper(
        private val fallbackTheme: Theme,
        private val themeCache: ThemeCache
) : SuspendBootstrapper<Action>() {
    override suspend fun bootstrap() {
        // A null from the cache means no theme was saved, so the injected fallback is used.
        val theme = themeCache.get() ?: fallbackTheme
        dispatch(ChangeTheme(theme))
    }
}
