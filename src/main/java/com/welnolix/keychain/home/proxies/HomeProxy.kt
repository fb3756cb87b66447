package com.welnolix.keychain.home.proxies

import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.welnolix.keychain.modules.home.views.HomeView
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * View implementation of the home view.
 * Used to implement render function
 */

class HomeProxy : BaseMviView<HomeView.Model, HomeView.Event>(), HomeView {

    /**
     * Holds null until the first render, so collectors must handle a missing model.
     */
    val model: MutableStateFlow<HomeView.Model?> = MutableStateFlow(null)

    override fun render(model: HomeView.Model) {
        this.model.value = model
    }
}
