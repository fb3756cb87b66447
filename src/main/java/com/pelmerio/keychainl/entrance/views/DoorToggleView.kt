/*
 * Lays out one entrance as its name above a row of two DoorToggle controls, with the open action
 * at the start and the close action pushed to the end. Both toggles get the same state and the
 * same enable flag, so DoorToggle itself decides which one is highlighted and which one takes
 * clicks. Clicks reach the caller only through onStateChanged, as an Entrance.State value.
 */
package com.pelmerio.keychainl.entrance.views

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.welnolix.keychain.models.remote.Entrance
import com.welnolix.keychain.modules.entrance.views.EntranceView
import com.welnolix.keychain.style.PFKeychainTheme

@Composable
fun DoorToggleView(
    model : EntranceView.Model,
    isEnabled: Boolean,
    onStateChanged: (Entrance.State) -> Unit,
    modifier: Modifier = Modifier,
    theme: PFKeychainTheme
) {
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        Text(
            text = model.entrance.name,
            color = theme.entranceTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )

        Row(modifier = Modifier.padding(top = 4.dp)) {

            DoorToggle(
                isEnabled = !model.isPerformingAction && isEnabled,
                state = model.entrance.state,
                onClick = { onStateChanged(Entrance.State.CLOSED) },
                theme = theme,
                action = DoorToggleAction.OPEN
            )

            // weight(1f) takes all leftover row width, pushing the second toggle to the row's end
            // edge.
            Spacer(modifier = Modifier.weight(1f))

            DoorToggle(
                isEnabled = !model.isPerformingAction && isEnabled,
                state = model.entrance.state,
                onClick = { onStateChanged(Entrance.State.OPEN) },
                theme = theme,
                action = DoorToggleAction.CLOSE

            )
        }
    }
}
