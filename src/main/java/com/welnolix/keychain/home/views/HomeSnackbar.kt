/*
 * Builds three Material snackbars for the home screen, all with 16 dp outer padding, 16 sp text
 * and the theme's snackbar background and content colors. Only the refresh-failure snackbar has an
 * action, a bold "Retry" label that calls the caller's callback. The entrance and door snackbars
 * only display text, either built from an entrance name or passed in whole.
 */
package com.welnolix.keychain.home.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Snackbar
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welnolix.keychain.style.PFKeychainTheme

@Composable
fun HomeSnackbar(onRefresh: () -> Unit, theme: PFKeychainTheme) {
    Snackbar(
        modifier = Modifier.padding(16.dp),
        action = { Action(onRefresh, theme) },
        backgroundColor = theme.snackbarBackgroundColor,
        contentColor = theme.snackbarContentColor
    ) {
        Content()
    }
}

@Composable
private fun Action(onClick: () -> Unit, theme: PFKeychainTheme) {
    Text(
        text = "Retry",
        modifier = Modifier
            .padding(16.dp)
            .clickable { onClick() },
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        color = theme.snackbarActionColor
    )
}

@Composable
internal fun Content() {
    Text(
        text = "Couldn't refresh devices",
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal
    )
}

@Composable
fun HomeEntranceSnackbar(entranceName: String, theme: PFKeychainTheme) {
    Snackbar(
        modifier = Modifier.padding(16.dp),
        backgroundColor = theme.snackbarBackgroundColor,
        contentColor = theme.snackbarContentColor
    ) {
        Text(
            text = "Failed to take action on \"${entranceName}\"",
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
        )
    }
}

@Composable
fun HomeDoorOpenedSnackbar(message: String, theme: PFKeychainTheme) {
    Snackbar(
        modifier = Modifier.padding(16.dp),
        backgroundColor = theme.snackbarBackgroundColor,
        contentColor = theme.snackbarContentColor
    ) {
        Text(
            text = message,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
        )
    }
}
