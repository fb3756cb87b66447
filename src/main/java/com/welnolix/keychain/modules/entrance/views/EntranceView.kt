/*
 * Describes what a view shows for one entrance and the event it sends back: it renders a Model for
 * that entrance and emits StateChanged events carrying an Entrance.State.
 */
package com.welnolix.keychain.modules.entrance.views

import com.arkivanov.mvikotlin.core.view.MviView
import com.welnolix.keychain.models.remote.Entrance

interface EntranceView: MviView<EntranceView.Model, EntranceView.Event> {

    /**
     * maxActionTimerSeconds is nullable, so a model may carry no timer limit at all.
     */
    data class Model (
        val isError: Boolean,
        val isPerformingAction: Boolean,
        val maxActionTimerSeconds: Int?,
        val entrance: Entrance
    )

    sealed class Event {
        data class StateChanged(
            val currentState: Entrance.State
        ) : Event()
    }
}
