/*
 * Declares the controller contract: attach a view once with onCreated, then drive the screen
 * through paired onStart and onStop calls.
 */
package com.welnolix.keychain.modules.entrance.controllers

import com.welnolix.keychain.models.remote.Entrance
import com.welnolix.keychain.modules.entrance.views.EntranceView

interface EntranceController {

    interface Deps {
        val entrance: Entrance
        val onLoggedOut: () -> Unit
        val onError: (name: String) -> Unit
    }

    fun onCreated(view: EntranceView)
    fun onStart()
    fun onStop()
}
