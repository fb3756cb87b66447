/*
 * Draws one group as a row: an arrow icon button, then the group's name, coloured from the passed
 * theme. Tapping the row or the arrow calls onClick with the same group. The arrow's angle arrives
 * as rotation, so this row holds no arrow state beyond what the caller passes.
 */
package com.welnolix.keychain.home.views

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.welnolix.keychain.home.R
import com.welnolix.keychain.models.remote.Group
import com.welnolix.keychain.style.PFKeychainTheme

@ExperimentalAnimationApi
@Composable
fun GroupRow(
    onClick: (Group) -> Unit,
    rotation: Float,
    group: Group,
    theme: PFKeychainTheme,
) {
    // Remembered so the same source survives recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // indication = null drops the press feedback on the row, but clicks still fire.
    val onClickModifier = Modifier.clickable(
        interactionSource = interactionSource,
        indication = null
    ) {
        onClick(group)
    }

    Row(
        modifier = onClickModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The arrow button has its own handler, which reports the same group as a row tap.
        IconButton(
            onClick = { onClick(group) },
            modifier = Modifier
                .size(32.dp)
                .padding(top = 8.dp)
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow),
                contentDescription = "Dropdown Arrow",
                modifier = Modifier.rotate(rotation),
                tint = theme.iconColor
            )
        }
        Text(
            text = group.name,
            modifier = Modifier.padding(top = 8.dp),
            color = theme.entranceTextColor,
            fontSize = 16.sp
        )
    }
}
