/*
 * Shows a login screen whose look is driven by a model stream from a proxy. It pairs that proxy
 * with a controller, and both are remembered across recompositions. Loads, errors, payloads and
 * retry taps are turned into events dispatched through the proxy. A disposable effect hands the
 * proxy to the controller and starts it when the screen enters composition, then stops it when the
 * screen leaves.
 */
package com.welnolix.keychain.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.welnolix.keychain.login.proxies.LoginProxy
import com.welnolix.keychain.login.views.LoginContent
import com.welnolix.keychain.login.views.LoginError
import com.welnolix.keychain.login.views.LoginProgress
import com.welnolix.keychain.models.Theme
import com.welnolix.keychain.modules.login.controllers.LoginControllerDependencies
import com.welnolix.keychain.modules.login.controllers.LoginControllerImpl
import com.welnolix.keychain.modules.login.views.LoginView
import com.welnolix.keychain.style.PFKeychainTheme

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
@ExperimentalMaterialApi
fun LoginView(onLoggedIn: () -> Unit, appTheme: Theme, theme: PFKeychainTheme) {
    val proxy = remember { LoginProxy() }
    // Because remember has no key, only the onLoggedIn from the first composition is captured, and
    // later lambdas are ignored.
    val deps = remember { LoginControllerDependencies(onLoggedIn = onLoggedIn) }
    val controller = remember { LoginControllerImpl(dependencies = deps) }
    val coroutineScope = rememberCoroutineScope()

    // Collection starts from null, so nothing is drawn, not even the background, until the proxy
    // emits a first model.
    collectedModel(proxy.model.collectAsState(null))?.let { model ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(theme.backgroundColor),
            contentAlignment = Alignment.TopStart
        ) {
            // LoginContent leaves composition while an error or payload is active, so its
            // remembered state is dropped and rebuilt when it returns.
            if (!model.isError && !model.isProcessingPayload) {
                LoginContent(
                    onLoaded = { handleLoaded(proxy) },
                    onError = { handleError(proxy) },
                    onPayload = { payload ->
                        handlePayload(coroutineScope, proxy, payload)
                    },
                    url = model.login,
                )
            }
            // Drawn after the content in the same Box, so progress and error views sit on top of
            // it.
            ScreenFor(
                model,
                { handleRetry(proxy) },
                appTheme,
                theme
            )
        }
    }
    // Keyed on Unit, this runs once per entry into composition, calling onCreated before onStart.
    DisposableEffect(Unit) {
        controller.onCreated(proxy)
        controller.onStart()
        onDispose {
            controller.onStop()
        }
    }
}

private fun handleRetry(proxy: LoginProxy) {
    proxy.dispatch(LoginView.Event.RetryClicked)
}

private fun handlePayload(
    coroutineScope: CoroutineScope,
    proxy: LoginProxy,
    payload: String,
) {
    // The launch uses the composition's scope, so a dispatch still pending when LoginView leaves
    // composition is cancelled.
    coroutineScope.launch(Dispatchers.Main) {
        proxy.dispatch(LoginView.Event.PayloadReceived(payload))
    }
}

private fun handleLoaded(proxy: LoginProxy) {
    proxy.dispatch(LoginView.Event.Loaded)
}

private fun handleError(proxy: LoginProxy) {
    proxy.dispatch(LoginView.Event.ErrorReceived)
}

@Composable
@ExperimentalMaterialApi
private fun BoxScope.ScreenFor(
    model: LoginView.Model,
    onRetry: () -> Unit,
    appTheme: Theme,
    theme: PFKeychainTheme
) {
    // Branch order sets priority: a model with both isLoading and isError true shows only the
    // progress view.
    when {
        model.isLoading -> {
            LoginProgress(modifier = Modifier.align(Alignment.Center), theme)
        }
        model.isError -> {
            LoginError(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(16.dp),
                onRetry = onRetry,
                appTheme = appTheme,
                theme = theme
            )
        }
        else -> Spacer(modifier = Modifier.height(1.dp))
    }
}

/**
 * Reading value during composition subscribes the caller, so each new model triggers
 * recomposition.
 */
private fun collectedModel(state: State<LoginView.Model?>): LoginView.Model? {
    return state.value
}
