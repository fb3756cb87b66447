/*
 * Connects a settings view to a settings store through a lifecycle registry that this controller
 * drives itself. View events become store intents, store states become view models, and store
 * labels go to the theme and logout callbacks in the deps. onStart raises the registry to resumed
 * and onStop lowers it to destroyed, which starts and stops the bindings and then disposes the
 * store.
 */
package com.welnolix.keychain.modules.settings.controllers

import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.essenty.lifecycle.Lifecycle.Callbacks as DefaultLifecycleCallbacks
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.welnolix.keychain.modules.settings.mappers.toIntent
import com.welnolix.keychain.modules.settings.mappers.toModel
import com.welnolix.keychain.modules.settings.stores.SettingsStore
import com.welnolix.keychain.modules.settings.stores.SettingsStoreFactory
import com.welnolix.keychain.modules.settings.views.SettingsView
import kotlinx.coroutines.flow.map
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class SettingsControllerImpl(
    private val dependencies: SettingsController.Deps
) : SettingsController, KoinComponent {
    /**
     * Resolved from Koin; the bindings and the dispose callback all depend on this one registry.
     */
    private val lifecycle: LifecycleRegistry = get()

    private val settingsStore = SettingsStoreFactory(
        dependencies.fallbackTheme,
        get(),
        get(),
        get()
    ).create()

    init {
        // Because onStop ends with onDestroy, each onStop disposes the store.
        lifecycle.subscribe(object : DefaultLifecycleCallbacks {
            override fun onDestroy() {
                settingsStore.dispose()
            }
        })
    }

    override fun onCreated(settingsView: SettingsView) {
        // Events map to intents from create until destroy, so they keep flowing while stopped.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            settingsView.events.map { event -> event.toIntent() } bindTo settingsStore
        }
        // State rendering and label handling run only between start and stop.
        bind(lifecycle, BinderLifecycleMode.START_STOP) {
            settingsStore.states.map { state -> state.toModel() } bindTo settingsView
            settingsStore.labels bindTo { label ->
                when (label) {
                    is SettingsStore.Label.OnTheme -> dependencies.onThemeChanged(label.theme)
                    is SettingsStore.Label.LoggedOut -> dependencies.onLoggedOut()
                }
            }
        }
    }

    override fun onStart() {
        // The steps follow the lifecycle order, and onStop runs them in reverse.
        lifecycle.onCreate()
        lifecycle.onStart()
        lifecycle.onResume()
    }

    override fun onStop() {
        lifecycle.onPause()
        lifecycle.onStop()
        lifecycle.onDestroy()
    }
}
