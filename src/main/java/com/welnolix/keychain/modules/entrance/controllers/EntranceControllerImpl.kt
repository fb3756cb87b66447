/*
 * Drives the entrance screen's MVI store from a lifecycle that the controller advances itself. The
 * store is built from the given entrance together with a store factory, client, logout manager and
 * IO dispatcher resolved from Koin. onCreated wires three bindings: store labels go to the Deps
 * callbacks, view events are mapped to intents and fed into the store, and store states are mapped
 * to models and pushed to the view. onStart and onStop move the lifecycle through create, start
 * and resume, then pause, stop and destroy, which starts and stops those bindings. Destroy also
 * disposes the store, and onCreated is meant to run before onStart so its bindings see those
 * transitions.
 */
package com.welnolix.keychain.modules.entrance.controllers

import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.essenty.lifecycle.Lifecycle.Callbacks as DefaultLifecycleCallbacks
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.welnolix.keychain.modules.entrance.mappers.toIntent
import com.welnolix.keychain.modules.entrance.mappers.toModel
import com.welnolix.keychain.modules.entrance.stores.EntranceStore
import com.welnolix.keychain.modules.entrance.stores.EntranceStoreFactory
import com.welnolix.keychain.modules.entrance.views.EntranceView
import com.welnolix.keychain.supporting.client.EntranceClient
import com.welnolix.keychain.supporting.dependencies.InjectableDispatcher
import com.welnolix.keychain.supporting.managers.LogoutManager

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.map

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The logic for the entrance screen.
 */
class EntranceControllerImpl(private val dependencies: EntranceController.Deps) :
    EntranceController, KoinComponent {

    /**
     * Resolved from Koin, this registry governs every binding below and the store's disposal.
     */
    private val lifecycle: LifecycleRegistry = get()

    private val entranceStore =
        EntranceStoreFactory(
            dependencies.entrance,
            get<StoreFactory>(),
            get<EntranceClient>(),
            get<LogoutManager>(),
            get<CoroutineDispatcher>(InjectableDispatcher.IO)
        )
            .create()

    init {
        // Reached through the onDestroy call in onStop, which tears the store down.
        lifecycle.subscribe(object : DefaultLifecycleCallbacks {
            override fun onDestroy() {
                entranceStore.dispose()
            }
        })
    }

    override fun onCreated(view: EntranceView) {

        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            entranceStore.labels bindTo {
                when (it) {
                    is EntranceStore.Label.OnError -> dependencies.onError(it.entranceName)
                    is EntranceStore.Label.LoggedOut -> dependencies.onLoggedOut()
                }
            }
        }

        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            view.events.map { it.toIntent() } bindTo entranceStore
        }

        // States reach the view only between start and stop, while events and labels stay bound
        // from create to destroy.
        bind(lifecycle, BinderLifecycleMode.START_STOP) {
            entranceStore.states.map { it.toModel() } bindTo view
        }
    }

    /**
     * Starts the MVI flow for entrance
     */
    override fun onStart() {
        // Each call advances the lifecycle by one state, so create must come before start and
        // resume.
        lifecycle.onCreate()
        lifecycle.onStart()
        lifecycle.onResume()
    }

    /**
     * Stops the MVI flow for entrance
     */
    override fun onStop() {
        lifecycle.onPause()
        lifecycle.onStop()
        lifecycle.onDestroy()
    }
}
