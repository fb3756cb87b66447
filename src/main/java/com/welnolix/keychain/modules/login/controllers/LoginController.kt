package com.welnolix.keychain.modules.login.controllers

import com.welnolix.keychain.modules.login.views.LoginView

/**
 * Controller used with LoginView.
 */
interface LoginController {

  /**
   * Shows which function this controller uses.
   *
   * @property onLoggedIn function to call when user succeeded to log in.
   */
  interface Deps {
    /**
     * Takes no arguments and returns nothing, so this callback only signals success and hands over
     * no login result or user data.
     */
    val onLoggedIn: () -> Unit
  }

  /**
   * It should be called once [view] is available.
   */
  fun onCreated(view: LoginView)

  /**
   * It should be called when the view runs onStart. All the work happens between [onStart] and
   * [onStop].
   */
  fun onStart()
  /**
   * It should be called when the view runs onStop. All the work happens between [onStart] and
   * [onStop].
   */
  fun onStop()
}
