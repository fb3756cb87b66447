/*
 * Implements SplashView by inheriting BaseMviView and adds no members of its own.
 */
package com.welnolix.keychain.splash.proxies

import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.welnolix.keychain.modules.splash.views.SplashView

internal class SplashProxy : BaseMviView<SplashView.Model, SplashView.UiEvent>(), SplashView
