/*
 * Declares the home store contract: the intents the view can send, the state it renders, and the
 * labels the store emits. All three types are JvmSerializable, and the intents and labels are
 * sealed, so a when over them can be exhaustive.
 */
package com.welnolix.keychain.modules.home.stores

import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.utils.JvmSerializable
import com.welnolix.keychain.models.remote.Entrance
import com.welnolix.keychain.models.remote.Group
import com.welnolix.keychain.models.remote.Location

interface HomeStore : Store<HomeStore.Intent, HomeStore.State, HomeStore.Label> {
    sealed class Intent : JvmSerializable {
        object RefreshLocations : Intent()
        object RetryLocationFetch : Intent()
        object ShowSettings : Intent()
        object Logout : Intent()
        data class ToggleGroupVisibility(val group: Group) : Intent()
        data class ChangeCurrentLocation(val location: Location) : Intent()
        data class OpenEntrance(val entranceId: String) : Intent()
    }

    /**
     * The defaults describe the first load: loading is on, no location is selected and no error is
     * set.
     */
    data class State(
        val isLoading: Boolean = true,
        val isRefreshing: Boolean = false,
        val isError: Boolean = false,
        val locations: List<Location> = emptyList(),
        val location: Location? = null,
        val errorMessage: String? = null,
        val errorType: Entrance.ErrorType? = null
    ) : JvmSerializable

    sealed class Label : JvmSerializable {
        object OnShowSettings : Label()
        object LoggedOut : Label()
        object RefreshError : Label()

        /**
         * DoorOpen is the only label that carries a payload, a message string.
         */
        data class DoorOpen(val message: String) : Label()
    }
}
