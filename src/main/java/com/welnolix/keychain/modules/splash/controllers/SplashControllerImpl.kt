/*
 * Runs the splash flow by building a SplashStore from Koin-resolved services and the fallback
 * theme in deps, then routing its labels to the deps callbacks. A LifecycleRegistry from Koin
 * drives everything. onStart moves it through create, start and resume, and onStop moves it back
 * through pause, stop and destroy. Destroying the registry disposes the store.
 */
package com.welnolix.keychain.modules.splash.controllers

import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.essenty.lifecycle.Lifecycle.Callbacks as DefaultLifecycleCallbacks
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.welnolix.keychain.modules.splash.stores.SplashStore
import com.welnolix.keychain.modules.splash.stores.SplashStoreFactory
import com.welnolix.keychain.modules.splash.views.SplashView
import kotlinx.coroutines.Dispatchers
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

internal class SplashControllerImpl(
    private val dependencies: SplashController.Deps
) : SplashController, KoinComponent {

    /**
     * Only onStart and onStop move this registry, and it gates both the label binding and store
     * disposal.
     */
    private val lifecycle = get<LifecycleRegistry>()

    private val splashStore =
        SplashStoreFactory(
            fallbackTheme = dependencies.fallbackTheme,
            storeFactory = get(),
            themeCache = get(),
            userCache = get(),
            logoutManager = get()
        ).create()

    init {
        lifecycle.subscribe(
            callbacks = object : DefaultLifecycleCallbacks {

                override fun onDestroy() {
                    // onStop always ends in onDestroy, so the store is disposed after the first
                    // onStop.
                    splashStore.dispose()
                }
            }
        )
    }

    override fun onCreated(splashView: SplashView) {
        // START_STOP forwards labels only while started, so none reach the callbacks before
        // onStart or after onStop.
        // Main.immediate subscribes within onStart, before the bootstrapper's labels go out.
        bind(lifecycle, BinderLifecycleMode.START_STOP, Dispatchers.Main.immediate) {
            // Maps each label type to the one matching callback.
            splashStore.labels bindTo { label ->
                when (label) {
                    is SplashStore.Label.LoggedIn -> dependencies.onLoggedIn()
                    is SplashStore.Label.LoggedOut -> dependencies.onLoggedOut()
                    is SplashStore.Label.OnTheme -> dependencies.onThemeChanged(label.theme)
                }
            }
        }
    }

    override fun onStart() {
        // The registry steps one state at a time, so start needs create first; reaching start
        // activates the binding.
        lifecycle.onCreate()
        lifecycle.onStart()
        lifecycle.onResume()
    }

    override fun onStop() {
        // Runs in reverse order: stop detaches the binding before destroy disposes the store.
        lifecycle.onPause()
        lifecycle.onStop()
        lifecycle.onDestroy()
    }
}
