/*
 * Shows a retry control: a fixed 32 dp gap, then a full-width button labeled with the given title
 * that calls onRetry on each click, with colors built from the supplied theme.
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
internal fun RetryView(title: String, onRetry: () -> Unit, theme: PFKeychainTheme) {
    // The Spacer and Button go straight into the caller's layout, so the gap only separates them
    // vertically when the parent stacks its children, as a Column does.
    Spacer(Modifier.height(32.dp))

    Button(
        onClick = { onRetry.invoke() },
        modifier = Modifier.fillMaxWidth(),
        elevation = null,
        colors = PrimaryButtonColors(theme),
    ) {
        Text(
            text = title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
        )
    }
}
