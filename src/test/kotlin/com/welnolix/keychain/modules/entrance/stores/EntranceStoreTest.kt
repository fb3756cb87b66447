/*
 * Drives EntranceStore instances directly against the service. The test builds its own store and
 * leaves the screen alone, but still launches through the base class so that Koin supplies the
 * dependencies. It checks the cooldown, the state each entrance type ends in, and how an error is
 * set and cleared.
 */
package com.welnolix.keychain.modules.entrance.stores

import com.welnolix.keychain.AppTest
import com.welnolix.keychain.models.remote.Entrance
import com.welnolix.keychain.supporting.store.StoreHelper
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class EntranceStoreTest : AppTest(), KoinComponent {

    /**
     * Every entrance gets cooldown_3, so maxActionTimerSeconds is expected to be 3.
     */
    private fun entrance(id: String, type: String, actions: List<String>) =
        Entrance(id, "Entrance $id", type, actions, listOf("cooldown_3"), "", false)

    private fun storeFor(entrance: Entrance) =
        EntranceStoreFactory(entrance, StoreHelper.factory(), get(), get(), Dispatchers.Default).create()

    private fun EntranceStore.awaitState(predicate: (EntranceStore.State) -> Boolean): EntranceStore.State {
        compose.waitUntil(8_000) { idle(); predicate(state) }
        return state
    }

    @Test
    fun cooldownAndEndStatePerType() {
        saveAccess("token-1")
        val door = storeFor(entrance("42", "doors", listOf("open")))
        val toggleDoor = storeFor(entrance("43", "doors", listOf("open", "close")))
        val gate = storeFor(entrance("21", "gates", listOf("open", "close")))
        // All three stores get the same intent. During the cooldown the door and the toggle door
        // are expected OPEN and the gate CLOSED. At the end the door is expected back at CLOSED
        // and the other two OPEN. The service marks all three open.
        listOf(door, toggleDoor, gate).forEach { it.accept(EntranceStore.Intent.PerformStateChange(Entrance.State.CLOSED)) }

        val cooldown = listOf(door, toggleDoor, gate).map { store ->
            store.awaitState { it.maxActionTimerSeconds != null }.also { assertEquals(3, it.maxActionTimerSeconds) }.entrance.state
        }
        assertEquals(listOf(Entrance.State.OPEN, Entrance.State.OPEN, Entrance.State.CLOSED), cooldown)

        val end = listOf(door, toggleDoor, gate).map { store -> store.awaitState { !it.isPerformingAction }.entrance.state }
        assertEquals(listOf(Entrance.State.CLOSED, Entrance.State.OPEN, Entrance.State.OPEN), end)
        listOf("42", "43", "21").forEach { assertEquals(true, service.isOpen(it)) }
    }

    @Test
    fun refusedActionSetsTheErrorAndTheNextActionClearsIt() {
        saveAccess("token-1")
        val gate = storeFor(entrance("22", "gates", listOf("open")))
        gate.accept(EntranceStore.Intent.PerformStateChange(Entrance.State.OPEN))
        // A refused action is expected to set isError and end the action.
        gate.awaitState { it.isError && !it.isPerformingAction }
        gate.accept(EntranceStore.Intent.PerformStateChange(Entrance.State.CLOSED))
        // The next action clears the error and starts the timer.
        gate.awaitState { !it.isError && it.maxActionTimerSeconds != null }
    }
}
