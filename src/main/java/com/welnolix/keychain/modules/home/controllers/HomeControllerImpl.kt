/*
 * Connects a home view to a store built for this controller. While the lifecycle is created, view
 * events are mapped to intents and sent into the store. While it is started, store states are
 * mapped to models for the view, and labels are passed to the dependency callbacks. The controller
 * drives the lifecycle itself from onStart and onStop, and the store is disposed when that
 * lifecycle is destroyed.
 */
package com.welnolix.keychain.modules.home.controllers

import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.essenty.lifecycle.Lifecycle.Callbacks as DefaultLifecycleCallbacks
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.welnolix.keychain.modules.home.mappers.toIntent
import com.welnolix.keychain.modules.home.mappers.toModel
import com.welnolix.keychain.modules.home.stores.HomeStore
import com.welnolix.keychain.modules.home.stores.HomeStoreFactory
import com.welnolix.keychain.modules.home.views.HomeView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class HomeControllerImpl(
    private val dependencies: HomeController.Deps
) : HomeController, KoinComponent {

    /**
     * Built once per controller from Koin-resolved collaborators, with its lifetime tied to
     * dependencies.lifecycle through the init block.
     */
    private val homeStore =
        HomeStoreFactory(
            entranceId = dependencies.entranceId,
            storeFactory = get(),
            expandedGroupsCache = get(),
            locationCache = get(),
            entranceClient = get(),
            logoutManager = get()
        ).create()

    init {
        dependencies.lifecycle.subscribe(object : DefaultLifecycleCallbacks {
            override fun onDestroy() {
                homeStore.dispose()
            }
        })
    }

    override fun onCreated(view: HomeView) {
        // CREATE_DESTROY keeps view events flowing into the store from create until destroy,
        // including while the lifecycle is stopped.
        bind(dependencies.lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            view.events.map { it.toIntent() } bindTo homeStore
        }
        // Main.immediate subscribes within onStart, before the bootstrapper's labels go out.
        bind(dependencies.lifecycle, BinderLifecycleMode.START_STOP, Dispatchers.Main.immediate) {
            homeStore.states.map { it.toModel() } bindTo view
            // Each label is passed to one dependency callback, and DoorOpen also forwards its
            // message.
            homeStore.labels bindTo { label ->
                when (label) {
                    is HomeStore.Label.OnShowSettings -> dependencies.onSettingsClicked()
                    is HomeStore.Label.RefreshError -> dependencies.onRefreshError()
                    is HomeStore.Label.LoggedOut -> dependencies.onLoggedOut()
                    is HomeStore.Label.DoorOpen -> dependencies.onDoorOpen(label.message)
                }
            }
        }
    }

    override fun onStart() {
        // Moves through create, start and resume in order, so both bindings from onCreated become
        // active.
        dependencies.lifecycle.onCreate()
        dependencies.lifecycle.onStart()
        dependencies.lifecycle.onResume()
    }

    override fun onStop() {
        // Reverses onStart's steps, and the closing onDestroy also disposes the store.
        dependencies.lifecycle.onPause()
        dependencies.lifecycle.onStop()
        dependencies.lifecycle.onDestroy()
    }
}
