package com.welnolix.keychain.home.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.welnolix.keychain.style.PFKeychainTheme

/**
 * Alert dialog asking to confirm logging out.
 *
 * @param onDismiss Called when the alert is canceled or dismissed.
 * @param onLoggedOut Called when logging out is confirmed.
 * @param theme The [PFKeychainTheme] used to style this view.
 */
@Composable
public fun HomeAlert(
  onDismiss: () -> Unit,
  onLoggedOut: () -> Unit,
  theme: PFKeychainTheme
): Unit = AlertDialog(
  onDismissRequest = onDismiss,
  buttons = { Actions(onDismiss, theme, onLoggedOut) },
  title = { Title() },
  text = { Body() },
  backgroundColor = theme.alertBackgroundColor,
  contentColor = theme.alertContentColor
)

/**
 * The "Log out" text at the top of the alert dialog.
 */
@Composable
internal fun Title(): Unit = Text(
  text = "Log out",
  fontSize = 16.sp,
  fontWeight = FontWeight.Bold
)

/**
 * The content of the alert dialog.
 */
@Composable
internal fun Body(): Unit = Text(
  text = "Are you sure you wish to sign out?",
  fontSize = 14.sp,
  fontWeight = FontWeight.Normal
)

/**
 * The bottom actions menu of cancel and log out options.
 */
@Composable
private fun Actions(onDismiss: () -> Unit, theme: PFKeychainTheme, onLoggedOut: () -> Unit): Unit =
  Row(
    modifier = Modifier.fillMaxWidth().padding(14.dp),
    horizontalArrangement = Arrangement.End,
    verticalAlignment = Alignment.Top
  ) {
    // The Row lays children out in call order and Arrangement.End packs them against the trailing
    // edge, so Cancel sits just left of Log out; swapping these calls swaps the buttons.
    Cancel(onDismiss, theme)
    // Within this dialog only this button calls onLoggedOut; Cancel and a dismiss request both go
    // to onDismiss. Padding comes before clickable in both buttons, so the 16dp/6dp padding lies
    // outside the tap area.
    Logout(onLoggedOut, theme)
  }

/**
 * The "Cancel" button to be used when the logout action is canceled and the dialog dismissed.
 */
@Composable
private fun Cancel(onDismiss: () -> Unit, theme: PFKeychainTheme): Unit = Text(
  text = "Cancel",
  modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp).clickable(onClick = onDismiss),
  color = theme.alertActionColor,
  fontSize = 16.sp,
  fontWeight = FontWeight.Bold
)

/**
 * The "Log out" button to be used when the logout action is confirmed.
 */
@Composable
private fun Logout(onLoggedOut: () -> Unit, theme: PFKeychainTheme): Unit = Text(
  text = "Log out",
  modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp).clickable(onClick = onLoggedOut),
  color = theme.alertActionColor,
  fontSize = 16.sp,
  fontWeight = FontWeight.Bold
)
