/*
 * Runs an entrance toggle as one suspended sequence. It marks the entrance busy, asks the client
 * for the toggled action, and then either runs a cooldown or ends in an error or a logout.
 * Dispatched results update the store state in order: PerformingAction first, then SetCooldown, a
 * delay, and RestoreToIdle. Published labels tell the view about errors and logout.
 */
package com.welnolix.keychain.modules.entrance.stores

import com.arkivanov.mvikotlin.extensions.coroutines.SuspendExecutor
import com.welnolix.keychain.models.remote.Entrance
import com.welnolix.keychain.modules.entrance.stores.EntranceStore.Label
import com.welnolix.keychain.modules.entrance.stores.EntranceStoreFactory.Result
import com.welnolix.keychain.supporting.client.EntranceClient
import com.welnolix.keychain.supporting.managers.LogoutManager
import com.welnolix.keychain.supporting.network.ClientUnauthorized
import com.welnolix.keychain.supporting.result.Err
import com.welnolix.keychain.supporting.result.Ok
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class EntranceExecutor(
    private val entranceClient: EntranceClient,
    private val logoutManager: LogoutManager,
    private val ioDispatcher: CoroutineDispatcher
) : SuspendExecutor<EntranceStore.Intent, Unit, EntranceStore.State, Result, Label>() {

    override suspend fun executeIntent(intent: EntranceStore.Intent, getState: () -> EntranceStore.State) =
        when(intent) {
            is EntranceStore.Intent.PerformStateChange -> performStateChange(getState().entrance, intent.currentState)
        }

    private suspend fun performStateChange(entrance: Entrance, currentState: Entrance.State) {
        // The target state is the toggle of what the view reported; later steps choose between
        // this target and currentState depending on the entrance type.
        val state = currentState.toggle()

        // This is dispatched before the network call, so the entrance shows as busy while the
        // request runs.
        dispatch(Result.PerformingAction(currentState))

        when (val result = entranceClient.openEntrance(entrance.id, state.asAction())) {
            is Ok -> performEntranceActionSequence(result.value, entrance, currentState, state)
            is Err -> {
                // An unauthorized client ends the session; any other failure sets the error flag
                // and names the entrance in the label.
                if (result.error is ClientUnauthorized) performLogout() else notifyAboutEntranceActionError(entrance.name)
            }
        }
    }

    /**
     * A successful call whose value is false is handled the same way as a failed call.
     */
    private suspend fun performEntranceActionSequence(
        isActionPerformed: Boolean,
        entrance: Entrance,
        currentState: Entrance.State,
        state: Entrance.State
    ) = if (isActionPerformed) {
            performEntranceSequence(entrance, currentState, state)
        } else {
            notifyAboutEntranceActionError(entrance.name)
        }

    private suspend fun performEntranceSequence(entrance: Entrance, currentState: Entrance.State, state: Entrance.State) {
        val cooldownSeconds = entrance.cooldownSeconds
        val cooldownStateOfEntranceDependingOnType = getCooldownStateOfEntranceDependingOnType(entrance, currentState, state)

        dispatch(Result.SetCooldown(cooldownStateOfEntranceDependingOnType, cooldownSeconds))

        // The delay converts seconds to milliseconds, so a cooldown of 5 waits 5000 ms, and the
        // entrance stays busy until RestoreToIdle.
        withContext(ioDispatcher) { delay(cooldownSeconds * MILLIS) }

        dispatch(Result.RestoreToIdle(getEndStateOfEntranceDependingOnType(entrance, currentState, state)))
    }

    private fun notifyAboutEntranceActionError(entranceName: String) {
        dispatch(Result.SetError)
        publish(Label.OnError(entranceName))
    }

    private fun getCooldownStateOfEntranceDependingOnType(
        entrance: Entrance, currentState: Entrance.State, state: Entrance.State
    ) = when(entrance.type) {
            // Take a closed door: it shows open during the cooldown. A closed gate stays shown
            // closed until the end.
            Entrance.Type.DOORS, Entrance.Type.TOGGLE_DOORS -> {
                state
            }
            Entrance.Type.GATES -> {
                currentState
            }
        }

    private fun getEndStateOfEntranceDependingOnType(
        entrance: Entrance, currentState: Entrance.State, state: Entrance.State
    ) = when(entrance.type) {
            // After the cooldown, DOORS return to the reported state, so the closed door shows
            // closed again, while the closed gate ends open.
            Entrance.Type.DOORS -> {
                currentState
            }
            Entrance.Type.TOGGLE_DOORS, Entrance.Type.GATES -> {
                state
            }
        }

    private suspend fun performLogout() {
        logoutManager.logout()
        // The logout finishes before the view is told about it.
        publish(Label.LoggedOut)
    }

    companion object {
        private const val MILLIS = 1000L
    }
}
