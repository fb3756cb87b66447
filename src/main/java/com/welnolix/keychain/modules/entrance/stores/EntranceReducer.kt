package com.welnolix.keychain.modules.entrance.stores

import com.arkivanov.mvikotlin.core.store.Reducer
import com.welnolix.keychain.modules.entrance.stores.EntranceStoreFactory.Result

object EntranceReducer : Reducer<EntranceStore.State, Result> {

    /**
     * Only SetCooldown sets a timer, and it leaves isPerformingAction untouched, so the entrance
     * stays busy until RestoreToIdle. SetError keeps the last shown open state and sets isError,
     * which the next action clears.
     */
    override fun EntranceStore.State.reduce(result: Result) = when (result) {
        is Result.PerformingAction -> copy(
            isError = false,
            isPerformingAction = true,
            maxActionTimerSeconds = null,
            entrance = entrance.copy(isOpen = result.state.asBoolean())
        )
        is Result.RestoreToIdle -> copy(
            isPerformingAction = false,
            maxActionTimerSeconds = null,
            entrance = entrance.copy(isOpen = result.state.asBoolean())
        )
        is Result.SetCooldown -> copy(
            maxActionTimerSeconds = result.seconds,
            entrance = entrance.copy(isOpen = result.state.asBoolean())
        )
        is Result.SetError -> copy(
            isError = true,
            isPerformingAction = false,
            maxActionTimerSeconds = null
        )
    }
}
