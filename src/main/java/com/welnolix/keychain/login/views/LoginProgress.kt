/*
 * Draws a circular progress spinner for the login screen, in the theme's progress indicator color.
 */
package com.welnolix.keychain.login.views

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.welnolix.keychain.style.PFKeychainTheme

@Composable
internal fun LoginProgress(modifier: Modifier = Modifier, theme: PFKeychainTheme) {
    // The 48 dp size comes first and the caller's modifier is chained after it.
    CircularProgressIndicator(
        modifier = Modifier
            .size(48.dp)
            .then(modifier),
        color = theme.progressIndicatorColor,
    )
}
