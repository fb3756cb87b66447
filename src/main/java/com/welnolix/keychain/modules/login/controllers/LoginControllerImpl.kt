/*
 * Connects a login view to a login store for the life of a lifecycle registry that this controller
 * drives itself. View events become store intents, store states become view models, and the
 * LoggedIn label calls the onLoggedIn callback. Call onCreated before onStart, so the bindings are
 * registered before the lifecycle moves.
 */
package com.welnolix.keychain.modules.login.controllers

import com.arkivanov.mvikotlin.core.binder.BinderLifecycleMode
import com.arkivanov.essenty.lifecycle.Lifecycle.Callbacks as DefaultLifecycleCallbacks
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.bind
import com.arkivanov.mvikotlin.extensions.coroutines.events
import com.arkivanov.mvikotlin.extensions.coroutines.labels
import com.arkivanov.mvikotlin.extensions.coroutines.states
import com.welnolix.keychain.models.EnvConfig
import com.welnolix.keychain.modules.login.mappers.toIntent
import com.welnolix.keychain.modules.login.mappers.toModel
import com.welnolix.keychain.modules.login.stores.LoginStore
import com.welnolix.keychain.modules.login.stores.LoginStoreFactory
import com.welnolix.keychain.modules.login.views.LoginView
import com.welnolix.keychain.supporting.cache.UserCache
import kotlinx.coroutines.flow.map
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class LoginControllerImpl(
    private val dependencies: LoginController.Deps
) : LoginController, KoinComponent {

    /**
     * Moved only by onStart and onStop below; the bindings and the store's disposal both depend on
     * it.
     */
    private val lifecycle = get<LifecycleRegistry>()

    private val loginStore = LoginStoreFactory(
        userCache = get<UserCache>(),
        config = get<EnvConfig>(),
        storeFactory = get<StoreFactory>()
    ).create()

    init {
        lifecycle.subscribe(
            object : DefaultLifecycleCallbacks {
                override fun onDestroy() {
                    // Runs when onStop destroys the registry, so the store is released together
                    // with the bindings.
                    loginStore.dispose()
                }
            },
        )
    }

    override fun onCreated(view: LoginView) {
        // Events stay bound from create to destroy, while states and labels are bound only between
        // start and stop.
        bind(lifecycle, BinderLifecycleMode.CREATE_DESTROY) {
            view.events.map { it.toIntent() } bindTo loginStore
        }
        bind(lifecycle, BinderLifecycleMode.START_STOP) {
            loginStore.states.map { it.toModel() } bindTo view
            loginStore.labels bindTo {
                when (it) {
                    LoginStore.Label.LoggedIn -> dependencies.onLoggedIn()
                }
            }
        }
    }

    /**
     * Steps through create, start and resume in one call, which activates both binders.
     */
    override fun onStart() {
        lifecycle.onCreate()
        lifecycle.onStart()
        lifecycle.onResume()
    }

    /**
     * Unwinds in reverse order and ends in destroy, which disposes the store.
     */
    override fun onStop() {
        lifecycle.onPause()
        lifecycle.onStop()
        lifecycle.onDestroy()
    }
}
