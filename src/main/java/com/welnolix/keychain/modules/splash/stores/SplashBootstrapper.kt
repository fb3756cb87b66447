/*
 * Reads the saved theme and the stored access on the main dispatcher, then turns them into two
 * startup actions for the splash store: theme first, then login state.
 */
package com.welnolix.keychain.modules.splash.stores

import com.arkivanov.mvikotlin.extensions.coroutines.SuspendBootstrapper
import com.welnolix.keychain.models.Theme
import com.welnolix.keychain.supporting.cache.ThemeCache
import com.welnolix.keychain.supporting.cache.UserCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SplashBootstrapper(
	private val fallbackTheme: Theme,
	private val themeCache: ThemeCache,
	private val userCache: UserCache
) : SuspendBootstrapper<SplashStoreFactory.Action>() {

	override suspend fun bootstrap() = withContext(Dispatchers.Main) {
		val theme = themeCache.get()
		// A null cached theme falls back to the injected theme, so a theme action is always
		// dispatched.
		dispatch(SplashStoreFactory.Action.ChangeTheme(theme ?: fallbackTheme))

		val auth = userCache.getAccess()
		dispatch(SplashStoreFactory.Action.SetLoggedIn(auth != null))
	}
}
