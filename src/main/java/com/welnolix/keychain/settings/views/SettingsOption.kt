/*
 * Draws one full-width settings row as themed text that runs onClick when tapped.
 */
package com.welnolix.keychain.settings.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.welnolix.keychain.style.PFKeychainTheme

@Composable
fun SettingsOption(onClick: () -> Unit, text: String, theme: PFKeychainTheme) {
    // The clickable modifier comes before fillMaxWidth and padding, so the tap target covers the
    // whole row width and includes the 16dp padding.
    Text(
        text,
        Modifier.clickable(onClick = onClick)
            .fillMaxWidth()
            .padding(16.dp),
        color = theme.settingsTextColor
    )
}
