/*
 * Shows a heading as centred, medium-weight 18 sp text in the theme's header colour. The caller's
 * modifier goes straight to the text, so placement and size come from the caller.
 */
package com.welnolix.keychain.home.views

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.welnolix.keychain.style.PFKeychainTheme

@Composable
fun HomeHeader(modifier: Modifier = Modifier, text: String, theme: PFKeychainTheme) {
    Text(
        text = text,
        modifier = modifier,
        color = theme.headerTextColor,
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
    )
}
