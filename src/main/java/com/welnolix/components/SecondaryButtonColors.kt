/*
 * Supplies Material button colors from a keychain theme, with only the background depending on
 * whether the button is enabled.
 */
package com.welnolix.components

import androidx.compose.material.ButtonColors
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

import com.welnolix.keychain.style.PFKeychainTheme

@ExperimentalMaterialApi
internal class SecondaryButtonColors(private val theme: PFKeychainTheme) : ButtonColors {
    @Composable
    override fun backgroundColor(enabled: Boolean): State<Color> {
        // A new state is created on every call and not remembered, so it reflects the theme's
        // color at that moment.
        return mutableStateOf(if (enabled) theme.secondaryButtonColor  else theme.secondaryButtonDisabledColor)
    }

    @Composable
    override fun contentColor(enabled: Boolean): State<Color> {
        // The text color ignores the enabled flag.
        return mutableStateOf(theme.secondaryButtonTextColor)
    }
}
