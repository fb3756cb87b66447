/*
 * Builds the home screen's MVIKotlin store from a bootstrapper seeded with the entrance id, an
 * executor and HomeReducer. In MVIKotlin the bootstrapper dispatches Actions, the executor turns
 * Intents and Actions into Results and Labels, and the reducer folds Results into State.
 */
package com.welnolix.keychain.modules.home.stores

import com.arkivanov.mvikotlin.core.store.Executor
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.core.utils.JvmSerializable
import com.arkivanov.mvikotlin.rx.Disposable
import com.arkivanov.mvikotlin.rx.Observer
import com.welnolix.keychain.models.remote.Entrance
import com.welnolix.keychain.models.remote.Location
import com.welnolix.keychain.supporting.cache.ExpandedGroupsCache
import com.welnolix.keychain.supporting.cache.LocationCache
import com.welnolix.keychain.supporting.client.EntranceClient
import com.welnolix.keychain.supporting.managers.LogoutManager

class HomeStoreFactory(
    private val entranceId: String?,
    private val storeFactory: StoreFactory,
    private val expandedGroupsCache: ExpandedGroupsCache,
    private val locationCache: LocationCache,
    private val entranceClient: EntranceClient,
    private val logoutManager: LogoutManager
) {

    /**
     * The returned object implements HomeStore by delegating every Store member to the
     * factory-created store, so each call yields a separate store starting from a default State.
     */
    fun create(): HomeStore =
        object : HomeStore, Store<HomeStore.Intent, HomeStore.State, HomeStore.Label> by storeFactory.create(
            name = "HomeStore",
            initialState = HomeStore.State(),
            bootstrapper = HomeBootstrapper(entranceId),
            executorFactory = ::createExecutor,
            reducer = HomeReducer
        ) {}

    /**
     * Results carry executor output to the reducer, and JvmSerializable lets them be serialized.
     */
    sealed class Result : JvmSerializable {
        data class UpdateLocations(val location: Location?, val locations: List<Location>) : Result()
        data class UpdateLocation(val location: Location?) : Result()
        data class UpdateGroups(val location: Location, val locations: List<Location>) : Result()
        data class SetError(val message: String?, val errorType: Entrance.ErrorType) : Result()
        data class SetLoading(val isLoading: Boolean) : Result()
        object RetryLocationFetchStarted : Result()
        object RefreshLocationsStarted : Result()
    }

    sealed class Action : JvmSerializable {
        /**
         * Carries the constructor's entranceId unchanged, including null.
         */
        data class LoadLocations(val entranceId: String?) : Action()
    }

    /**
     * Passed as a function reference, so each store gets its own executor sharing the injected
     * dependencies.
     */
    fun createExecutor(): Executor<HomeStore.Intent, Action, HomeStore.State, Result, HomeStore.Label> =
        HomeExecutor(expandedGroupsCache, locationCache, entranceClient, logoutManager)
}
