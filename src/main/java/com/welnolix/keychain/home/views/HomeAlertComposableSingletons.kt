package com.welnolix.keychain.home.views

import androidx.compose.runtime.Composable

/**
 * Static composable lambdas for the home alert title and body.
 */
internal object HomeAlertComposableSingletons {
    /**
     * Built once per object, so every caller reuses the same lambda instance.
     */
    internal val title: @Composable () -> Unit = { Title() }
    internal val body: @Composable () -> Unit = {
        Body()
    }
}
