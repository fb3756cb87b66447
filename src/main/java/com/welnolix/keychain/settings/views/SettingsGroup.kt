/*
 * Renders each option in the given list, in list order, as a tappable text row. The theme row
 * calls onThemeChanged and the log-out row calls onLoggedOut. The label for each row comes from
 * textFor, so the theme row's wording follows the current appTheme.
 */
package com.welnolix.keychain.settings.views

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.welnolix.keychain.models.SettingsOption
import com.welnolix.keychain.models.Theme
import com.welnolix.keychain.settings.R
import com.welnolix.keychain.style.PFKeychainTheme

@Composable
fun SettingsGroup(
   options: List<SettingsOption>,
   appTheme: Theme,
   onThemeChanged: () -> Unit,
   onLoggedOut: () -> Unit,
   theme: PFKeychainTheme
) {
    // The context is read once from the composition and passed to textFor, because textFor is a
    // plain function and cannot read LocalContext itself.
    val context = LocalContext.current
    // An empty list draws nothing, and a repeated option draws one row for each time it appears.
    options.forEach {
        when (it) {
            SettingsOption.THEME -> {
                SettingsOption(onThemeChanged, textFor(it, appTheme, context), theme)
            }
            SettingsOption.LOG_OUT -> {
                SettingsOption(onLoggedOut, textFor(it, appTheme, context), theme)
            }
        }
    }
}

// The theme option is labelled with the theme it switches to.
private fun textFor(option: SettingsOption, theme: Theme, context: Context) =
    when (option) {
        // For example, with appTheme LIGHT the row shows R.string.settings_dark_theme.
        SettingsOption.THEME -> when (theme) {
            Theme.LIGHT -> context.getString(R.string.settings_dark_theme)
            Theme.DARK -> context.getString(R.string.settings_light_theme)
        }
        SettingsOption.LOG_OUT -> context.getString(R.string.settings_logout)
    }
