/*
 * Turns each startup action into a one-shot label: a theme becomes OnTheme, and the login flag
 * becomes LoggedIn or LoggedOut.
 */
package com.welnolix.keychain.modules.splash.stores

import com.arkivanov.mvikotlin.extensions.coroutines.SuspendExecutor
import com.welnolix.keychain.supporting.managers.LogoutManager

internal class SplashExecutor(
	private val logoutManager: LogoutManager
) : SuspendExecutor<Nothing, SplashStoreFactory.Action, Unit, Nothing, SplashStore.Label>() {

	override suspend fun executeAction(action: SplashStoreFactory.Action, getState: () -> Unit) {
		when (action) {
			is SplashStoreFactory.Action.ChangeTheme -> publish(SplashStore.Label.OnTheme(action.theme))
			is SplashStoreFactory.Action.SetLoggedIn -> decideIfUserIsAuthorized(action)
		}
	}

	private suspend fun decideIfUserIsAuthorized(action: SplashStoreFactory.Action.SetLoggedIn) {
		if (action.isLoggedIn) publish(SplashStore.Label.LoggedIn)
		else {
			// logout() is awaited before LoggedOut is published, so the label is sent only after
			// it returns.
			logoutManager.logout()
			publish(SplashStore.Label.LoggedOut)
		}
	}
}
