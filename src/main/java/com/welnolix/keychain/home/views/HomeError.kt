/*
 * Shows an error view with retry and log-out actions, handing both actions straight to the
 * caller's callbacks. As a BoxScope extension, it must be called inside a Box, where it is centred
 * with 16 dp padding.
 */
package com.welnolix.keychain.home.views

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.welnolix.components.ErrorView
import com.welnolix.keychain.models.Theme
import com.welnolix.keychain.style.PFKeychainTheme

@ExperimentalMaterialApi
@Composable
fun BoxScope.HomeError(
    onRetry: () -> Unit,
    onLoggedOut: () -> Unit,
    fallbackTheme: Theme,
    theme: PFKeychainTheme,
    errorMessage: String?,
    subtitle: String?,
    logOutTitle: String,
    retryTitle: String
) {
    // A null errorMessage falls back to a fixed default title, and subtitle is passed on as is,
    // even when null.
    ErrorView(
        modifier = Modifier
            .align(Alignment.Center)
            .padding(16.dp),
        title = errorMessage ?: "Nothing here? That’s weird…",
        onRetry = onRetry,
        onLoggedOut = onLoggedOut,
        logOutTitle = logOutTitle,
        subtitle = subtitle,
        appTheme = fallbackTheme,
        retryTitle = retryTitle,
        theme = theme
    )
}
