/*
 * Starts the home store by dispatching a single LoadLocations action that carries the optional
 * entrance id given at construction.
 */
package com.welnolix.keychain.modules.home.stores

import com.arkivanov.mvikotlin.extensions.coroutines.SuspendBootstrapper

class HomeBootstrapper(private val entranceId: String?) :
    SuspendBootstrapper<HomeStoreFactory.Action>() {
    override suspend fun bootstrap() {
        dispatch(HomeStoreFactory.Action.LoadLocations(entranceId))
    }
}
