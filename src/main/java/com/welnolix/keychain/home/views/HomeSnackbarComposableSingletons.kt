package com.welnolix.keychain.home.views

import androidx.compose.runtime.Composable

/**
 * Static composable lambda for the home snackbar content.
 */
internal object HomeSnackbarComposableSingletons {
    /**
     * Built once per object, so every caller reuses the same lambda instance.
     */
    internal val content: @Composable () -> Unit = { Content() }
}
