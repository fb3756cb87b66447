package com.welnolix.keychain.modules.login.controllers

/**
 * Dependencies for controller. [onLoggedIn] to be called when user succeeded to log in.
 */
class LoginControllerDependencies(
  override val onLoggedIn: () -> Unit
) : LoginController.Deps
