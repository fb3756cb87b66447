/*
 * Shows the login error screen through ErrorView, with a fixed title and retry text, and passes on
 * the retry callback and both themes.
 */
package com.welnolix.keychain.login.views

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.welnolix.components.ErrorView
import com.welnolix.keychain.models.Theme
import com.welnolix.keychain.style.PFKeychainTheme

@Composable
@ExperimentalMaterialApi
internal fun LoginError(
    modifier: Modifier = Modifier,
    onRetry: () -> Unit,
    appTheme: Theme,
    theme: PFKeychainTheme
) {
    // Full width comes first and the caller's modifier is chained after it, so the caller can add
    // to that width or constrain it.
    ErrorView(
        onRetry = onRetry,
        appTheme = appTheme,
        title = "Nothing here? That’s weird…",
        retryTitle = "Try again in a minute",
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        theme = theme
    )
}
