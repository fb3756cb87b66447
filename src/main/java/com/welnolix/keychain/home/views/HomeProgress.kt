/*
 * Draws a 48 dp circular progress indicator centred in the enclosing Box and coloured from the
 * theme. As a BoxScope extension, it must be called inside a Box.
 */
package com.welnolix.keychain.home.views

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.welnolix.keychain.style.PFKeychainTheme

@Composable
fun BoxScope.HomeProgress(
    theme: PFKeychainTheme
) {
    // No progress value is given, so the indicator spins indeterminately.
    CircularProgressIndicator(
        modifier = Modifier
            .align(Alignment.Center)
            .size(48.dp),
        color = theme.progressIndicatorColor
    )
}
