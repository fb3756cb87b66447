/*
 * Draws a right-aligned row in the caller's column holding a tinted refresh icon and the settings
 * control, 12 dp apart. The function keeps no state of its own. Whether settings is open comes in
 * as isSettingsExpanded, and tapping the settings icon only reports through onSettingsClicked, so
 * the caller must flip that flag for anything to change. Theme, close and logout events pass
 * straight through to SettingsView.
 */
package com.welnolix.keychain.home.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp

import com.welnolix.keychain.models.Theme
import com.welnolix.keychain.settings.SettingsView
import com.welnolix.keychain.style.PFKeychainTheme

@Composable
fun ColumnScope.SettingsGroup(
    onRefreshClicked: () -> Unit,
    onSettingsClicked: () -> Unit,
    onSettingsClosed: () -> Unit,
    onThemeChanged: (Theme) -> Unit,
    onLoggedOut: () -> Unit,
    isSettingsExpanded: Boolean,
    fallbackTheme: Theme,
    theme: PFKeychainTheme,
) {
    // align(Alignment.End) is available only because the function extends ColumnScope, so it must
    // be called inside a Column.
    Row(
        modifier = Modifier
            .align(Alignment.End)
            .padding(end = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The SrcIn tint repaints the icon's shape in theme.iconColor.
        Image(
            Icons.Default.Refresh,
            contentDescription = "Refresh",
            modifier = Modifier
                .size(24.dp)
                .clickable { onRefreshClicked() },
            colorFilter = ColorFilter.tint(theme.iconColor, BlendMode.SrcIn),
        )
        Spacer(
            modifier = Modifier.width(12.dp),
        )
        // The 24 dp size and click handler are handed over as SettingsView's modifier, matching
        // the refresh icon's size.
        SettingsView(
            modifier = Modifier
                .size(24.dp)
                .clickable(onClick = onSettingsClicked),
            onSettingsClosed = onSettingsClosed,
            onThemeChanged = onThemeChanged,
            onLoggedOut = onLoggedOut,
            expanded = isSettingsExpanded,
            fallbackTheme = fallbackTheme,
            theme = theme,
        )
    }
}
