/*
 * Builds the store for one entrance by delegating to the supplied MVIKotlin StoreFactory, seeding
 * state from that entrance. Intents go to an EntranceExecutor, built with the client, logout
 * manager and IO dispatcher. It emits Result messages that EntranceReducer folds into State.
 */
package com.welnolix.keychain.modules.entrance.stores

import com.arkivanov.mvikotlin.core.store.Executor
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.core.utils.JvmSerializable
import com.welnolix.keychain.models.remote.Entrance
import com.welnolix.keychain.modules.entrance.stores.EntranceStore.Intent
import com.welnolix.keychain.modules.entrance.stores.EntranceStore.Label
import com.welnolix.keychain.modules.entrance.stores.EntranceStore.State
import com.welnolix.keychain.supporting.client.EntranceClient
import com.welnolix.keychain.supporting.managers.LogoutManager
import kotlinx.coroutines.CoroutineDispatcher

class EntranceStoreFactory(
    private val entrance: Entrance,
    private val storeFactory: StoreFactory,
    private val entranceClient: EntranceClient,
    private val logoutManager: LogoutManager,
    private val ioDispatcher: CoroutineDispatcher
) {

    fun create(): EntranceStore {
        // The anonymous object forwards every Store member to the factory-made store and only adds
        // the EntranceStore type. No bootstrapper is passed, so the Unit action type carries
        // nothing.
        return object : EntranceStore, Store<Intent, State, Label> by storeFactory.create<Intent, Unit, Result, State, Label>(
            name = "EntranceStore{${entrance.id}}",
            initialState = State.create(entrance),
            executorFactory = ::executor,
            reducer = EntranceReducer
        ) {}
    }

    /**
     * Messages from the executor to EntranceReducer; how each one changes State is decided there.
     */
    sealed class Result : JvmSerializable {
        data class PerformingAction(val state: Entrance.State) : Result()
        data class SetCooldown(val state: Entrance.State, val seconds: Int) : Result()
        data class RestoreToIdle(val state: Entrance.State) : Result()
        object SetError : Result()
    }

    /**
     * Referenced as executorFactory, so a fresh executor is built whenever the factory invokes it.
     */
    fun executor(): Executor<Intent, Unit, State, Result, Label> =
        EntranceExecutor(entranceClient, logoutManager, ioDispatcher)
}
