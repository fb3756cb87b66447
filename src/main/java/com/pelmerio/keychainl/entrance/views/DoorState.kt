/*
 * Draws an entrance's lock state as a row. An optional countdown label from DoorTimer comes first,
 * then a 24dp lock icon. The icon is tinted to iconColor, and lockAssetFor picks its drawable from
 * the state.
 */
package com.pelmerio.keychainl.entrance.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.pelmerio.keychainl.entrance.R
import com.welnolix.keychain.models.remote.Entrance

@Composable
fun DoorState(
    state: Entrance.State,
    maxActionTimerSeconds: Int?,
    iconColor: Color,
    textColor: Color,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A null timer drops both the label and its 4dp gap, so the icon sits alone at the row's
        // start.
        if (maxActionTimerSeconds != null) {
            DoorTimer(maxActionTimerSeconds.toString(), textColor)
            Spacer(modifier = Modifier.width(4.dp))
        }
        // SrcIn tinting keeps the drawable's shape and replaces its colours with iconColor.
        Image(
            painter = lockAssetFor(state),
            contentDescription = "Door",
            modifier = Modifier.size(24.dp),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(iconColor, BlendMode.SrcIn),
        )
    }
}

@Composable
private fun lockAssetFor(state: Entrance.State): Painter {
    // The when has no else branch, so any new Entrance.State value needs its own drawable here
    // before this compiles.
    return when (state) {
        Entrance.State.OPEN -> painterResource(id = R.drawable.ic_entrance_unlocked)
        Entrance.State.CLOSED -> painterResource(id = R.drawable.ic_entrance_locked)
    }
}
