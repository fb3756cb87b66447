/*
 * Draws one door toggle for a single action, open or close, as a tinted lock icon inside a
 * rounded, bordered box. DoorToggle builds the box through containerStyleFor, which gets its fill
 * from backgroundFor and decides whether the box is clickable. Both compare the toggle's action
 * with the entrance state converted by mapStateToAction. The toggle that matches the state gets
 * the active colour and takes no clicks, while the other one takes clicks only when isEnabled is
 * true.
 */
package com.pelmerio.keychainl.entrance.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.welnolix.keychain.models.remote.Entrance
import com.welnolix.keychain.style.PFKeychainTheme
import com.pelmerio.keychainl.entrance.R

@Composable
internal fun DoorToggle(
    isEnabled: Boolean,
    state: Entrance.State,
    onClick: () -> Unit,
    theme: PFKeychainTheme,
    action: DoorToggleAction
) {
    Box(
        modifier = Modifier.containerStyleFor(isEnabled, state, onClick, theme, action),
        contentAlignment = Alignment.TopStart
    ) {
        // SrcIn tinting replaces the drawable's own colours with the theme colour and keeps its
        // shape; padding 2dp then size 24dp makes the image 28dp square.
        Image(
            painter = iconForToggle(action),
            contentDescription = "Door Toggle",
            modifier = Modifier.padding(2.dp).size(24.dp),
            colorFilter = ColorFilter.tint(
                color = theme.entranceIconColor,
                blendMode = BlendMode.SrcIn
            )
        )
    }
}

/**
 * The order matters: background, border and clickable act on the outer bounds, and the padding
 * comes last so it only insets the content. For example, a 28dp icon gives a box 28+24+24=76dp
 * wide and 28+22+21=71dp tall.
 */
private fun Modifier.containerStyleFor(isEnabled: Boolean,
                               state: Entrance.State,
                               onClick: () -> Unit,
                               theme: PFKeychainTheme,
                               action: DoorToggleAction) = composed {
    val color = backgroundFor(theme, action, state)

    val rectShape = RoundedCornerShape(4.dp)
    background(color, rectShape)
        .border(1.dp, theme.entranceBorderColor, rectShape)
        .run {
            // Only the toggle that does not match the current state can be clicked
            if (action != state.mapStateToAction() && isEnabled) {
                // With state OPEN, mapStateToAction gives OPEN, so only the CLOSE toggle reaches
                // this branch, and only while isEnabled is true.
                this.then(Modifier.clickable(onClick = onClick))
            } else {
                // The modifier is returned unchanged, so no click handling is attached.
                this
            }
        }.then(
            Modifier
                .padding(
                    start = 24.dp,
                    top = 22.dp,
                    end = 24.dp,
                    bottom = 21.dp
                )
        )
}

/**
 * The when has no else branch, so it must cover every state value; the one-to-one mapping lets a
 * toggle's action be compared directly with the entrance state.
 */
private fun Entrance.State.mapStateToAction(): DoorToggleAction {
    return when (this) {
        Entrance.State.OPEN -> DoorToggleAction.OPEN
        Entrance.State.CLOSED -> DoorToggleAction.CLOSE
    }
}

private fun backgroundFor(
    theme: PFKeychainTheme,
    action: DoorToggleAction,
    state: Entrance.State
) : Color {
    // This is the same comparison as the click check, so a toggle with the active colour is never
    // clickable.
    return if (action == state.mapStateToAction()) {
        theme.entranceBackgroundColorActive
    } else {
        theme.entranceBackgroundColor
    }
}

/**
 * It is composable because painterResource reads resources during composition.
 */
@Composable
private fun iconForToggle(action: DoorToggleAction): Painter {
    return when (action) {
        DoorToggleAction.OPEN -> painterResource(R.drawable.ic_entrance_unlocked)
        DoorToggleAction.CLOSE -> painterResource(R.drawable.ic_entrance_locked)
    }
}
