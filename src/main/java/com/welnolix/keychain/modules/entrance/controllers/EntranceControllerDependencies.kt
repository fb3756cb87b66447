/*
 * Plain holder that hands an entrance and the two callbacks to a controller through its Deps
 * contract.
 */
package com.welnolix.keychain.modules.entrance.controllers

import com.welnolix.keychain.models.remote.Entrance

class EntranceControllerDependencies(
    override val entrance: Entrance,
    override val onError: (String) -> Unit,
    override val onLoggedOut: () -> Unit,
) : EntranceController.Deps
