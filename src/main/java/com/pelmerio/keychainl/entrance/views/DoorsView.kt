/*
 * Renders one entrance as a bordered card with its state row, its name and a per-second countdown
 * while an action runs. DoorsView starts a coroutine that writes the remaining seconds into
 * remembered state on the main thread, and DoorStateRow reads that state. When the action stops,
 * the job is cancelled and the count is cleared. A tap reports the entrance's current state
 * through onStateChanged. containerStyleFor builds the background, border, click handling and
 * padding.
 */
package com.pelmerio.keychainl.entrance.views

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.welnolix.keychain.models.remote.Entrance
import com.welnolix.keychain.modules.entrance.views.EntranceView
import com.welnolix.keychain.style.PFKeychainTheme

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun DoorsView(
    model: EntranceView.Model,
    isEnabled: Boolean,
    onStateChanged: (Entrance.State) -> Unit,
    modifier: Modifier = Modifier,
    theme: PFKeychainTheme,
) {
    val coroutineScope = rememberCoroutineScope()

    // Remembered, so a recomposition during a countdown keeps the job that the reset cancels.
    var cooldownJob by remember { mutableStateOf<Job?>(null) }
    // Remaining seconds shown by DoorStateRow, or null when no countdown is running.
    val cooldown = remember { mutableStateOf<Int?>(null) }

    if (model.isPerformingAction && model.maxActionTimerSeconds != null) {
        // Launch only while no countdown job is held, so recompositions during a countdown, even
        // before its first count, don't start another one; a finished job is still held, so it
        // doesn't restart until the action ends.
        if (cooldownJob == null) {
            // Counts the remaining seconds of the action down once per second.
            cooldownJob = coroutineScope.launch(Dispatchers.IO) {
                // The value is read from the model captured when the job launched; if it is null
                // the job ends without showing a count.
                val maxCooldown: Int = model.maxActionTimerSeconds ?: return@launch

                // The range is inclusive, so the count ends at 0. For example, 3 shows 3, 2, 1, 0,
                // with a further one-second delay before the job completes. A negative value gives
                // an empty range and shows nothing.
                for (second in 0..maxCooldown) {
                    // The loop runs on IO, so each state write switches to Main.
                    withContext(Dispatchers.Main) {
                        cooldown.value = maxCooldown - second
                    }
                    delay(1000)
                }
            }
        }
    } else {
        // Once the action ends, the job is cancelled and the count resets to null so the next
        // action starts a fresh countdown.
        cooldownJob?.cancel()
        cooldownJob = null
        cooldown.value = null
    }

    // Taps are blocked while isEnabled is false or while an action is in progress.
    val isTrulyEnabled = !model.isPerformingAction && isEnabled

    // The state is read from the model of the composition that built this handler.
    fun handleState() {
        onStateChanged(model.entrance.state)
    }

    // The caller's modifier comes first, then full width and the container style. The parameter is
    // shadowed, so later code only sees the combined chain.
    val modifier = modifier.then(
        Modifier.fillMaxWidth().containerStyleFor(
            onHandleState = ::handleState,
            theme = theme,
            isEnabled = isTrulyEnabled,
            isPerformingAction = model.isPerformingAction
        )
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        DoorStateRow(
            model.entrance.state,
            cooldown.value,
            model.entrance.imageUrl,
            theme.entranceIconColor,
            theme.entranceTextColor
        )

        Text(
            text = model.entrance.name,
            modifier = Modifier.padding(top = 35.dp),
            color = theme.entranceTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    // Keyed on Unit, so the effect runs once. On leaving composition it cancels whatever job is
    // held at that moment.
    DisposableEffect(Unit) {
        onDispose {
            cooldownJob?.cancel()
        }
    }
}

private fun Modifier.containerStyleFor(
    onHandleState: () -> Unit,
    theme: PFKeychainTheme,
    isEnabled: Boolean,
    isPerformingAction: Boolean
) = composed {
    // The background switches to the active colour while an action is in progress.
    val backgroundColor = if (isPerformingAction) theme.entranceBackgroundColorActive else theme.entranceBackgroundColor

    // Background and border come before clickable, and padding comes last, so the click area
    // covers the padded content.
    this
        .background(
            color = backgroundColor,
            shape = RoundedCornerShape(4.dp)
        )
        .border(
            width = 1.dp,
            color = theme.entranceBorderColor,
            shape = RoundedCornerShape(4.dp),
        )
        .let {
            // When the card is disabled, no click handler is attached, so taps do nothing.
            if (isEnabled) {
                it.then(Modifier.clickable(onClick = onHandleState))
            } else {
                it
            }
        }
        .then(Modifier.padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 12.dp))
}
