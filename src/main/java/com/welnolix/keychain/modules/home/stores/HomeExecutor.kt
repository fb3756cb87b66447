/*
 * Runs the home screen store's side effects. It turns intents and the startup action into Result
 * dispatches, which change state, and Label publishes, which are one-off events. Locations come
 * from entranceClient. Each group's expanded flag is rebuilt from the group names kept in
 * expandedGroupsCache, and the chosen location id is saved in locationCache so it survives later
 * fetches. Every ClientUnauthorized error leads to logout. Every other error becomes a SetError
 * result.
 */
package com.welnolix.keychain.modules.home.stores

import com.arkivanov.mvikotlin.extensions.coroutines.SuspendExecutor
import com.welnolix.keychain.models.remote.Entrance
import com.welnolix.keychain.models.remote.Group
import com.welnolix.keychain.models.remote.Location
import com.welnolix.keychain.supporting.cache.ExpandedGroupsCache
import com.welnolix.keychain.supporting.cache.LocationCache
import com.welnolix.keychain.supporting.client.EntranceClient
import com.welnolix.keychain.supporting.managers.LogoutManager
import com.welnolix.keychain.supporting.network.ClientUnauthorized
import com.welnolix.keychain.supporting.network.InvalidResponse
import com.welnolix.keychain.supporting.result.Err
import com.welnolix.keychain.supporting.result.Ok

class HomeExecutor(
    private val expandedGroupsCache: ExpandedGroupsCache,
    private val locationCache: LocationCache,
    private val entranceClient: EntranceClient,
    private val logoutManager: LogoutManager
): SuspendExecutor<HomeStore.Intent, HomeStoreFactory.Action, HomeStore.State, HomeStoreFactory.Result, HomeStore.Label>() {

    companion object {
        /**
         * Dispatched when the selected location can't be found after a group toggle, even though
         * it carries the LOCATION error type.
         */
        private val GROUP_ERROR_RESULT = HomeStoreFactory.Result.SetError(
            "Could not find group you were expanding/collapsing",
            Entrance.ErrorType.LOCATION
        )
        private val LOCATION_ERROR_RESULT = HomeStoreFactory.Result.SetError(
            "Your account does not have any access rights",
            Entrance.ErrorType.LOCATION
        )
        private val NO_CONNECTION_ERROR = HomeStoreFactory.Result.SetError(
            "No Internet connection",
            Entrance.ErrorType.CONNECTION
        )
    }

    override suspend fun executeIntent(intent: HomeStore.Intent, getState: () -> HomeStore.State) {
        when (intent) {
            is HomeStore.Intent.RefreshLocations -> {
                // The cached id is matched against the locations already in state, not the fresh
                // ones. If it isn't there, null is passed on and updateLocations falls back to the
                // first fetched location.
                val location = getCacheLocationFromStateLocations(locationCache.get(), getState().locations)
                refreshLocations(location)
            }
            is HomeStore.Intent.RetryLocationFetch -> retryLocationFetch(locationCache.get())
            is HomeStore.Intent.ShowSettings -> showSettings()
            is HomeStore.Intent.ChangeCurrentLocation -> changeCurrentLocation(intent)
            is HomeStore.Intent.Logout -> logout()
            is HomeStore.Intent.ToggleGroupVisibility -> toggleVisibilityStateOfGroup(intent.group, getState())
            is HomeStore.Intent.OpenEntrance -> openEntrance(intent.entranceId)
        }
    }

    override suspend fun executeAction(action: HomeStoreFactory.Action, getState: () -> HomeStore.State) {
        when (action) {
            is HomeStoreFactory.Action.LoadLocations -> {
                // With an entrance id, the door request finishes before locations are fetched,
                // since both calls suspend in sequence.
                action.entranceId?.let {
                    openEntrance(it)
                }
                fetchLocations(locationCache.get())
            }
        }
    }

    private suspend fun openEntrance(entranceId: String) {
        // Loading is switched on before the request. SetLoading(false) below runs after every
        // branch, including the logout branch.
        dispatch(HomeStoreFactory.Result.SetLoading(true))
        // An Ok with false counts as a permission failure and uses InvalidResponse's message. Only
        // true publishes DoorOpen.
        when (val result = entranceClient.openEntrance(entranceId, Entrance.Action.OPEN)) {
            is Ok -> if (result.value) publish(HomeStore.Label.DoorOpen("Door opened successfully."))
                else dispatch(HomeStoreFactory.Result.SetError(InvalidResponse.message, Entrance.ErrorType.PERMISSION))
            is Err -> {
                when (val error = result.error) {
                    is ClientUnauthorized -> logout()
                    else -> dispatch(
                        HomeStoreFactory.Result.SetError(
                            error.message,
                            Entrance.ErrorType.PERMISSION
                        )
                    )
                }
            }
        }
        dispatch(HomeStoreFactory.Result.SetLoading(false))
    }

    private suspend fun refreshLocations(location: Location?) {
        // Any error other than ClientUnauthorized is reported as NO_CONNECTION_ERROR, whatever its
        // real cause.
        dispatch(HomeStoreFactory.Result.RefreshLocationsStarted)
        when (val result = entranceClient.getLocations()) {
            is Ok -> updateLocations(location, result.value)
            is Err -> {
                when (val error = result.error) {
                    is ClientUnauthorized -> logout()
                    else -> dispatch(NO_CONNECTION_ERROR)
                }
            }
        }
    }

    private suspend fun retryLocationFetch(locationId: String?) {
        dispatch(HomeStoreFactory.Result.RetryLocationFetchStarted)
        fetchLocations(locationId)
    }

    private suspend fun fetchLocations(locationId: String?) {
        // Unlike a refresh, the cached id is matched against the freshly fetched list.
        when (val result = entranceClient.getLocations()) {
            is Ok -> updateLocations(getCacheLocationFromStateLocations(locationId, result.value), result.value)
            is Err -> {
                when (val error = result.error) {
                    is ClientUnauthorized -> logout()
                    else -> dispatch(NO_CONNECTION_ERROR)
                }
            }
        }
    }

    private fun showSettings() {
        publish(HomeStore.Label.OnShowSettings)
    }

    private suspend fun toggleVisibilityStateOfGroup(group: Group, state: HomeStore.State) {
        // The cache is updated from the group's current flag, so a collapsed group is added and an
        // expanded one removed. The flags of every location are then rebuilt from the cache.
        // Because matching is by name, groups with the same name in different locations expand and
        // collapse together.
        if (group.isExpanded) {
            expandedGroupsCache.remove(group.name)
        } else {
            expandedGroupsCache.set(group.name)
        }
        val groupExpandStateUpdatedLocations =
            updateLocationsAccordingToSavedGroupExpandState(expandedGroupsCache.get(), state.locations)
        val locationWithUpdatedGroups =
            groupExpandStateUpdatedLocations.firstOrNull { it.id == state.location?.id }

        if (locationWithUpdatedGroups == null) {
            dispatch(GROUP_ERROR_RESULT)
            return
        } else {
            dispatch(HomeStoreFactory.Result.UpdateGroups(locationWithUpdatedGroups, groupExpandStateUpdatedLocations))
        }
    }

    private fun updateLocationsAccordingToSavedGroupExpandState(
        expandedGroups: Set<String>,
        locations: List<Location>
    ): List<Location> {
        // Example: with expandedGroups {"A"} and groups A and B, A becomes expanded and B
        // collapsed, whatever their flags were before.
        return locations.map { location ->
            location.copy(groups = location.groups.map { group ->
                group.copy(isExpanded = expandedGroups.contains(group.name))
            })
        }
    }

    private suspend fun changeCurrentLocation(intent: HomeStore.Intent.ChangeCurrentLocation) {
        // The id is cached before dispatching, so the next fetchLocations restores this selection.
        locationCache.set(intent.location.id)
        dispatch(HomeStoreFactory.Result.UpdateLocation(intent.location))
    }

    private suspend fun logout() {
        // The logout call finishes before LoggedOut is published.
        logoutManager.logout()
        publish(HomeStore.Label.LoggedOut)
    }

    private suspend fun updateLocations(location: Location?, locations: List<Location>) {
        // Falls back to the first available location when none is selected
        val locationId = location?.id ?: locations.firstOrNull()?.id

        if(locationId == null) {
            dispatch(LOCATION_ERROR_RESULT)
        } else {
            val groupExpandStateUpdatedLocations =
                updateLocationsAccordingToSavedGroupExpandState(expandedGroups = expandedGroupsCache.get(), locations)
            // If the passed location isn't in the new list, which can happen on refresh, this is
            // null and UpdateLocations gets a null location.
            val updatedLocation = groupExpandStateUpdatedLocations.firstOrNull { it.id == locationId }
            dispatch(
                HomeStoreFactory.Result.UpdateLocations(
                    location = updatedLocation,
                    locations = groupExpandStateUpdatedLocations
                )
            )
        }
    }

    private fun getCacheLocationFromStateLocations(locationId: String?, locations: List<Location>): Location? {
        // Returns null when the id is null or absent from the list, and the first match when ids
        // repeat.
        return locations.firstOrNull {
            it.id == locationId
        }
    }
}
