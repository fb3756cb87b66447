package com.welnolix.keychain.modules.splash.views

import com.arkivanov.mvikotlin.core.view.MviView

/**
 * Model and UiEvent carry no data; the splash only shows its logo.
 */
interface SplashView : MviView<SplashView.Model, SplashView.UiEvent> {
    class Model

    class UiEvent
}
