/*
 * Applies executor results to home state by copying it with only the affected fields changed, so
 * each result yields a new state object.
 */
package com.welnolix.keychain.modules.home.stores

import com.arkivanov.mvikotlin.core.store.Reducer

object HomeReducer : Reducer<HomeStore.State, HomeStoreFactory.Result> {
    override fun HomeStore.State.reduce(result: HomeStoreFactory.Result): HomeStore.State =
        when (result) {
            is HomeStoreFactory.Result.RetryLocationFetchStarted ->
                copy(isLoading = true, isError = false)

            is HomeStoreFactory.Result.UpdateLocations ->
                copy(
                    isLoading = false,
                    isRefreshing = false,
                    locations = result.locations,
                    location = result.location
                )

            is HomeStoreFactory.Result.UpdateLocation -> copy(location = result.location)
            is HomeStoreFactory.Result.UpdateGroups -> copy(
                locations = result.locations,
                location = result.location
            )

            is HomeStoreFactory.Result.RefreshLocationsStarted -> copy(isRefreshing = true)
            is HomeStoreFactory.Result.SetLoading -> copy(isLoading = result.isLoading)
            is HomeStoreFactory.Result.SetError ->
                copy(
                    isLoading = false,
                    isRefreshing = false,
                    isError = true,
                    errorMessage = result.message,
                    errorType = result.errorType
                )
        }
}
