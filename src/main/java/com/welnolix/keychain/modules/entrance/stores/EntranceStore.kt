/*
 * Declares the MVIKotlin store contract for one entrance. A single intent asks for a change away
 * from the given entrance state. State holds error and busy flags, an optional timer limit and the
 * entrance. Labels report one-off events.
 */
package com.welnolix.keychain.modules.entrance.stores

import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.utils.JvmSerializable
import com.welnolix.keychain.models.remote.Entrance

interface EntranceStore : Store<EntranceStore.Intent, EntranceStore.State, EntranceStore.Label> {

    sealed class Intent : JvmSerializable {
        data class PerformStateChange(
            val currentState: Entrance.State
        ) : Intent()
    }

    data class State(
        val isError: Boolean = false,
        val isPerformingAction: Boolean = false,
        val maxActionTimerSeconds: Int? = null,
        val entrance: Entrance
    ) {
        companion object {
            /**
             * Starts with no error, no action running and no timer limit, so only the entrance
             * must be given.
             */
            fun create(entrance: Entrance) = State(
                entrance = entrance
            )
        }
    }

    sealed class Label : JvmSerializable {
        /**
         * Carries the entrance name so whoever handles the label can say which entrance failed.
         */
        data class OnError(val entranceName: String) : Label()
        object LoggedOut : Label()
    }
}
