/*
 * Lays out a full-width row with an optional remote image at the left and the DoorState indicator
 * pushed to the right edge.
 */
package com.pelmerio.keychainl.entrance.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import com.welnolix.keychain.models.remote.Entrance
import dev.chrisbanes.accompanist.coil.CoilImage

@Composable
fun DoorStateRow(
    state: Entrance.State,
    maxActionTimerSeconds: Int?,
    imageUrl: String?,
    iconColor: Color,
    textColor: Color
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // With no URL nothing is drawn here, but the spacer still pushes DoorState right.
        if (imageUrl != null) {
            // Coil loads the image, tinted with the same SrcIn colour as the lock icon so both
            // match.
            CoilImage(
                imageUrl,
                contentDescription = "Door State",
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(iconColor, BlendMode.SrcIn)
            )
        }
        // Weight 1f takes all leftover width, which is what moves DoorState to the end.
        Spacer(modifier = Modifier.weight(1f))
        DoorState(state, maxActionTimerSeconds, iconColor, textColor)
    }
}
