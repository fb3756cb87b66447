/*
 * Translates between the entrance store and its view: each store state is copied field for field
 * into a view model, and each view event becomes a store intent carrying the state the view
 * reported.
 */
package com.welnolix.keychain.modules.entrance.mappers

import com.welnolix.keychain.modules.entrance.stores.EntranceStore
import com.welnolix.keychain.modules.entrance.views.EntranceView

internal fun EntranceStore.State.toModel() =
    EntranceView.Model(
        isError = this.isError,
        isPerformingAction = this.isPerformingAction,
        maxActionTimerSeconds = this.maxActionTimerSeconds,
        entrance = this.entrance
    )

/**
 * This when has no else branch, so any new event type must be mapped here before the code
 * compiles.
 */
internal fun EntranceView.Event.toIntent(): EntranceStore.Intent =
    when(this) {
        is EntranceView.Event.StateChanged -> EntranceStore.Intent.PerformStateChange(currentState)
    }
