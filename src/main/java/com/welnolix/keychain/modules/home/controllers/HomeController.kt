/*
 * Declares a home-screen controller that receives its HomeView through onCreated and is then
 * driven by onStart and onStop; Deps supplies its callbacks, an optional entrance id and a
 * lifecycle.
 */
package com.welnolix.keychain.modules.home.controllers

import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.welnolix.keychain.modules.home.views.HomeView

interface HomeController {

    interface Deps {
        val onLoggedOut: () -> Unit
        val onSettingsClicked: () -> Unit
        val onRefreshError: () -> Unit
        val onDoorOpen: (entranceId: String) -> Unit
        /**
         * Nullable, so a controller can be built without any particular entrance.
         */
        val entranceId: String?
        val lifecycle: LifecycleRegistry
    }

    fun onCreated(view: HomeView)
    fun onStart()
    fun onStop()
}
