package com.welnolix.keychain.modules.home.views

import com.arkivanov.mvikotlin.core.view.MviView
import com.welnolix.keychain.models.remote.Entrance
import com.welnolix.keychain.models.remote.Group
import com.welnolix.keychain.models.remote.Location

/**
 * Interface to drive Home screen.
 */
interface HomeView : MviView<HomeView.Model, HomeView.Event>  {
  /**
   * Model to represent view. UI does not include any external data and requires all information
   * here.
   *
   * A flag like isRefreshing enables loading indication.
   */
  data class Model(
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val isError: Boolean,
    val locations: List<Location>,
    val location: Location?,
    val errorMessage: String?,
    val errorType: Entrance.ErrorType?,
    val groups: List<Group>
  )

  /**
   * UI events. Usually simple messages like button clicks and screen user actions.
   */
  sealed class Event {
    /**
     * Triggered when user tries to refresh data.
     */
    object RefreshClicked : Event()
    /**
     * Triggered when user retries after an error.
     */
    object RetryClicked : Event()
    /**
     * Triggered when user clicks on settings.
     */
    object SettingsClicked : Event()
    /**
     * Triggered when user clicks on logout.
     */
    object LogoutClicked : Event()
    /**
     * Triggered when user expands or collapses group view.
     */
    data class ExpandClicked(val group: Group) : Event()
    /**
     * Triggered when location changed.
     */
    data class LocationChanged(val location: Location) : Event()
    /**
     * Triggered when user taps on entrance button.
     */
    data class EntranceOpened(val entranceId: String) : Event()
  }
}
