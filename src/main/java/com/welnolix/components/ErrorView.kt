/*
 * Shows an error screen as one vertical column: an image, a bold centred title, an optional
 * subtitle, and optional retry and logout buttons. If no asset is passed, the image is a light or
 * dark drawable picked from appTheme by errorAssetFor. Title and subtitle take their colour from
 * the PFKeychainTheme, which is also passed on to both buttons. A button is drawn only when its
 * callback is non-null.
 */
package com.welnolix.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.welnolix.keychain.models.Theme
import com.welnolix.keychain.style.PFKeychainTheme

@ExperimentalMaterialApi
@Composable
fun ErrorView(modifier: Modifier = Modifier, onRetry: (() -> Unit)? = null,
              onLoggedOut: (() -> Unit)? = null,
              appTheme : Theme, asset: Painter? = null,
              title: String,
              retryTitle: String? = null,
              logOutTitle: String? = null,
              subtitle: String? = null,
              theme: PFKeychainTheme
) {
    Column(modifier = modifier) {
        // The image has a fixed 152 by 108 dp size and is centred across the column's width,
        // whatever the asset's own size.
        Image(
            painter = asset ?: errorAssetFor(appTheme),
            contentDescription = "Error",
            modifier = Modifier
                .size(152.dp, 108.dp)
                .align(Alignment.CenterHorizontally)
        )
        Spacer(Modifier.height(37.dp))
        Text(title, modifier = Modifier.fillMaxWidth(), color = theme.errorTextColor, fontSize = 18.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Spacer(Modifier.height(4.dp))
        // A null subtitle is skipped entirely, so the 4 dp spacer then sits directly above the
        // buttons.
        subtitle?.let {
            Text(subtitle, modifier = Modifier.fillMaxWidth(), color = theme.errorTextColor, fontSize = 16.sp, fontWeight = FontWeight.Normal, textAlign = TextAlign.Center)
        }
        // Retry is drawn before logout when both callbacks are given, and a null retryTitle falls
        // back to "Retry".
        onRetry?.let {
            RetryView(title = retryTitle ?: "Retry", onRetry = onRetry, theme = theme)
        }
        onLoggedOut?.let {
            LogoutView(title = logOutTitle ?: "Log out", onLoggedOut = onLoggedOut, theme = theme)
        }
    } }

@Composable
fun errorAssetFor(appTheme: Theme) = when(appTheme) {
    Theme.LIGHT -> painterResource(id = R.drawable.ic_error)
    Theme.DARK -> painterResource(id = R.drawable.ic_error_dark)
}
