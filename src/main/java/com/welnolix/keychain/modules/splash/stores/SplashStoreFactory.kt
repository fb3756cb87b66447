/*
 * Assembles the splash store from the injected store factory, so the bootstrapper's cached reads
 * flow as actions into the executor that publishes labels.
 */
package com.welnolix.keychain.modules.splash.stores

import com.arkivanov.mvikotlin.core.store.Executor
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.welnolix.keychain.models.Theme
import com.welnolix.keychain.supporting.cache.ThemeCache
import com.welnolix.keychain.supporting.cache.UserCache
import com.welnolix.keychain.supporting.managers.LogoutManager

internal class SplashStoreFactory(
	private val fallbackTheme: Theme,
	private val storeFactory: StoreFactory,
	private val themeCache: ThemeCache,
	private val userCache: UserCache,
	private val logoutManager: LogoutManager
) {

	/**
	 * The anonymous object forwards every Store call to the created store and only adds the
	 * SplashStore type.
	 */
	fun create(): SplashStore =
		object : SplashStore,
			Store<Nothing, Unit, SplashStore.Label> by storeFactory.create(
				name = "SplashStore",
				initialState = Unit,
				bootstrapper = SplashBootstrapper(fallbackTheme, themeCache, userCache),
				executorFactory = ::executor,
			) {}

	/**
	 * Passed as executorFactory, so each created executor shares this factory's LogoutManager.
	 */
	fun executor(): Executor<Nothing, Action, Unit, Nothing, SplashStore.Label> =
		SplashExecutor(logoutManager)

	/**
	 * Internal messages sent from bootstrapper to executor, never exposed outside the store.
	 */
	sealed class Action {
		data class ChangeTheme(val theme: Theme) : Action()
		data class SetLoggedIn(val isLoggedIn: Boolean) : Action()
	}
}
