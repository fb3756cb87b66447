/*
 * Maps PFKeychainTheme colours onto Material ButtonColors for primary buttons.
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
class PrimaryButtonColors(private val theme: PFKeychainTheme) : ButtonColors {

    @Composable
    override fun backgroundColor(enabled: Boolean): State<Color> {
        // When enabled is false, the background is primaryButtonDisabledColor; otherwise it is
        // primaryButtonColor.
        return mutableStateOf(if(enabled) theme.primaryButtonColor else theme.primaryButtonDisabledColor)
    }

    @Composable
    override fun contentColor(enabled: Boolean): State<Color> {
        // The text colour ignores enabled and stays the same in both states.
        return mutableStateOf(theme.primaryButtonTextColor)
    }
}
