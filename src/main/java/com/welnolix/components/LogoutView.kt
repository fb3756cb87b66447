/*
 * Draws a full-width, flat logout button that uses the theme's secondary colours, with a 12 dp gap
 * above it.
 */
package com.welnolix.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.welnolix.keychain.style.PFKeychainTheme

@ExperimentalMaterialApi
@Composable
fun LogoutView(title: String, onLoggedOut: () -> Unit, theme: PFKeychainTheme)
{
    // The spacer is emitted into the caller's layout, such as ErrorView's Column, and separates
    // the button from whatever comes before it.
    Spacer(modifier = Modifier.height(12.dp))
    Button(onClick = onLoggedOut,
        colors = SecondaryButtonColors(theme = theme),
        elevation = null,
        modifier = Modifier
            .fillMaxWidth(),
    ) {
        Text(title, modifier = Modifier.fillMaxWidth(), fontSize = 16.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
    }
}
