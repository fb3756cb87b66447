/*
 * Bundles the callbacks, optional entrance id and lifecycle registry into a plain
 * HomeController.Deps implementation, keeping each constructor argument as the property it
 * overrides.
 */
package com.welnolix.keychain.modules.home.controllers

import com.arkivanov.essenty.lifecycle.LifecycleRegistry

class HomeControllerDependencies(
    override val onLoggedOut: () -> Unit,
    override val onSettingsClicked: () -> Unit,
    override val onRefreshError: () -> Unit,
    override val onDoorOpen: (entranceId: String) -> Unit,
    override val entranceId: String?,
    override val lifecycle: LifecycleRegistry
) : HomeController.Deps
