package com.welnolix.keychain.modules.settings.stores

import com.arkivanov.mvikotlin.core.store.Reducer
import com.welnolix.keychain.modules.settings.stores.SettingsStore.State
import com.welnolix.keychain.modules.settings.stores.SettingsStoreFactory.Result

object SettingsReducer : Reducer<State, Result> {

    /**
     * The theme changes here, and isLoading ends once the bootstrapper has dispatched the saved
     * theme; options keep the values the state was created with.
     */
    override fun State.reduce(result: Result): State = when (result) {
        is Result.ThemeChanged -> copy(isLoading = false, theme = result.theme)
    }
}
