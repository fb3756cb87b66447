/*
 * Shows an entrance's name in bold above a row of two gates. The open (up) gate sits at the start,
 * and the close (down) gate is pushed to the far end by a weighted spacer. Both gates use the same
 * enabled rule and report taps by calling onStateChanged with an Entrance.State.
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
fun GatesView(
    model: EntranceView.Model,
    isEnabled: Boolean,
    onStateChanged: (Entrance.State) -> Unit,
    modifier: Modifier = Modifier,
    theme: PFKeychainTheme
) {
    fun handleOpen() {
        onStateChanged(Entrance.State.CLOSED)
    }

    fun handleClose() {
        onStateChanged(Entrance.State.OPEN)
    }

    // The caller's modifier comes first and fillMaxWidth after it, so the column fills whatever
    // width the caller's constraints leave.
    Column(
        modifier = Modifier.then(
            modifier
        ).then(
            other = Modifier.fillMaxWidth()
        )
    ) {
        Text(
            modifier = Modifier,
            text = model.entrance.name,
            color = theme.entranceTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )

        Row(
            modifier = Modifier.padding(top = 4.dp)
        ) {
            // A gate is clickable only when the caller enables it and no action is running. For
            // example, isEnabled true with isPerformingAction true gives false, so both gates dim
            // while a request is in flight.
            Gate(
                isEnabled = !model.isPerformingAction && isEnabled,
                isPerformingAction = model.isPerformingAction,
                onClick = ::handleOpen,
                theme = theme,
                action = GateAction.OPEN
            )

            // Weight 1 takes all the leftover row width, so the two gates sit at opposite edges.
            Spacer(
                modifier = Modifier.weight(1.0f)
            )

            Gate(
                isEnabled = !model.isPerformingAction && isEnabled,
                isPerformingAction = model.isPerformingAction,
                onClick = ::handleClose,
                theme = theme,
                action = GateAction.CLOSE
            )
        }
    }
}
