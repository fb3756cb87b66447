package com.welnolix.keychain.modules.splash.views

import com.arkivanov.mvikotlin.core.view.MviView

/**
 * Declares no model or events; only the MviView contract applies.
 */
interface SplashView : MviView {
}
