/*
 * Builds the settings store through the injected MVIKotlin StoreFactory, seeding its state and its
 * bootstrapper with the fallback theme. The bootstrapper reads the theme cache and emits Action
 * messages to the executor. The executor also gets the logout manager and sends Result messages to
 * SettingsReducer, which updates the state.
 */
package com.welnolix.keychain.modules.settings.stores

import com.arkivanov.mvikotlin.core.store.Executor
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.core.utils.JvmSerializable
import com.welnolix.keychain.models.Theme
import com.welnolix.keychain.supporting.cache.ThemeCache
import com.welnolix.keychain.supporting.managers.LogoutManager

class SettingsStoreFactory(
    private val fallbackTheme: Theme,
    private val storeFactory: StoreFactory,
    private val themeCache: ThemeCache,
    private val logoutManager: LogoutManager
) {

    /**
     * Each call builds a new store; the anonymous object forwards every Store member to the
     * created store, so it also satisfies SettingsStore.
     */
    fun create(): SettingsStore =
        object : SettingsStore, Store<SettingsStore.Intent, SettingsStore.State, SettingsStore.Label> by storeFactory.create(
            name = "SettingsStore",
            initialState = SettingsStore.State.create(fallbackTheme),
            bootstrapper = SettingsBootstrapper(
                fallbackTheme = fallbackTheme,
                themeCache = themeCache
            ),
            executorFactory = ::executor,
            reducer = SettingsReducer
        ) {}

    /**
     * Passed as executorFactory, so the store factory calls it to get a new SettingsExecutor for
     * the store.
     */
    fun executor(): Executor<SettingsStore.Intent, Action, SettingsStore.State, Result, SettingsStore.Label> =
        SettingsExecutor(
            themeCache = themeCache,
            logoutManager = logoutManager
        )

    /**
     * Messages that stay inside the store, going from the bootstrapper to the executor.
     */
    sealed class Action : JvmSerializable {
        data class ChangeTheme(
            val theme: Theme
        ) : Action()
    }

    /**
     * Messages the executor sends to SettingsReducer.
     */
    sealed class Result : JvmSerializable {
        data class ThemeChanged(
            val theme: Theme
        ) : Result()
    }
}
