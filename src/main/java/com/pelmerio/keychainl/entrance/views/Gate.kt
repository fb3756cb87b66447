/*
 * Draws one gate button: a rounded, bordered box holding an up or down arrow that is chosen from
 * the GateAction. containerStyleFor picks the background from whether an action is running. It
 * attaches the click handler only when the gate is enabled, and dims the gate otherwise. The icon
 * is tinted with the theme's icon color so every gate looks alike whatever the drawable's own
 * colors.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.pelmerio.keychainl.entrance.R
import com.welnolix.keychain.style.PFKeychainTheme

/**
 * The padding is added last, after clickable, so the whole padded box is the tap target, not just
 * the 28dp icon area.
 */
private fun Modifier.containerStyleFor(
    isEnabled: Boolean,
    isPerformingAction: Boolean,
    onClick: () -> Unit,
    theme: PFKeychainTheme
): Modifier =
    composed {
        // The active background depends only on isPerformingAction, not on isEnabled.
        val backgroundColor = if (isPerformingAction) {
            theme.entranceBackgroundColorActive
        } else {
            theme.entranceBackgroundColor
        }

        background(backgroundColor, RoundedCornerShape(4.dp))
            .border(1.dp, theme.entranceBorderColor, RoundedCornerShape(4.dp))
            .then(
                other =
                if (isEnabled) {
                    // This is the only branch that wires onClick.
                    Modifier.clickable(onClick = onClick).alpha(1.0f)
                } else {
                    // Disabled gates are dimmed and not clickable
                    Modifier.alpha(0.5f)
                }
            ).then(
                Modifier.padding(
                    start = 24.dp,
                    top = 22.dp,
                    end = 24.dp,
                    bottom = 21.dp
                )
            )
    }

/**
 * Maps the action to its arrow: OPEN uses the up icon and CLOSE uses the down icon.
 */
@Composable
private fun iconFor(action: GateAction) =
    when (action) {
        GateAction.OPEN -> painterResource(R.drawable.ic_icon_up)
        GateAction.CLOSE -> painterResource(R.drawable.ic_icon_down)
    }

@Composable
fun Gate(
    isEnabled: Boolean,
    isPerformingAction: Boolean,
    onClick: () -> Unit,
    theme: PFKeychainTheme,
    action: GateAction
) {
    Box(
        modifier = Modifier.containerStyleFor(
            isEnabled = isEnabled,
            isPerformingAction = isPerformingAction,
            onClick = onClick,
            theme = theme
        )
    ) {
        // BlendMode.SrcIn keeps only the icon's shape and fills it with entranceIconColor,
        // replacing the drawable's colors.
        Image(
            painter = iconFor(action),
            contentDescription = "Gate",

            modifier = Modifier
                .padding(2.dp)
                .size(24.dp),

            colorFilter = ColorFilter.tint(
                color = theme.entranceIconColor,
                blendMode = BlendMode.SrcIn
            )
        )
    }
}
