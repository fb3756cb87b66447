/*
 * Declares the splash store contract: it takes no intents, holds no state, and reports only
 * through labels.
 */
package com.welnolix.keychain.modules.splash.stores

import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.utils.JvmSerializable
import com.welnolix.keychain.models.Theme

internal interface SplashStore : Store<Nothing, Unit, SplashStore.Label> {

	sealed class Label : JvmSerializable {

		data class OnTheme(val theme: Theme) : Label()

		object LoggedIn : Label()
		object LoggedOut : Label()
	}
}
