/*
 * Translates between the home store and view: store state becomes the view model, and view events
 * become store intents.
 */
package com.welnolix.keychain.modules.home.mappers

import com.welnolix.keychain.modules.home.stores.HomeStore
import com.welnolix.keychain.modules.home.views.HomeView

/**
 * Copies state fields one to one; groups come from the selected location, so with no location the
 * view gets an empty list, not null.
 */
fun HomeStore.State.toModel(): HomeView.Model =
    HomeView.Model(
        isLoading = isLoading,
        isRefreshing = isRefreshing,
        isError = isError,
        locations = locations,
        location = location,
        errorMessage = errorMessage,
        errorType = errorType,
        groups = location?.groups ?: emptyList()
    )

/**
 * Event payloads (location, group, entrance id) pass through unchanged into the matching intent.
 */
fun HomeView.Event.toIntent(): HomeStore.Intent =
    when (this) {
        is HomeView.Event.RetryClicked -> HomeStore.Intent.RetryLocationFetch
        is HomeView.Event.SettingsClicked -> HomeStore.Intent.ShowSettings
        is HomeView.Event.LocationChanged -> HomeStore.Intent.ChangeCurrentLocation(location)
        is HomeView.Event.RefreshClicked -> HomeStore.Intent.RefreshLocations
        is HomeView.Event.ExpandClicked -> HomeStore.Intent.ToggleGroupVisibility(group)
        is HomeView.Event.LogoutClicked -> HomeStore.Intent.Logout
        is HomeView.Event.EntranceOpened -> HomeStore.Intent.OpenEntrance(entranceId)
    }
