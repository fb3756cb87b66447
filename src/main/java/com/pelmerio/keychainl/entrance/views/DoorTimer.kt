/*
 * Shows the timer value as 14sp text, centred vertically within the enclosing Row.
 */
package com.pelmerio.keychainl.entrance.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Declared on RowScope so it can use align, which means only a Row can call it. The value arrives
 * already turned into text.
 */
@Composable
fun RowScope.DoorTimer(maxActionTimerSeconds: String, textColor: Color) {
    Text(
        maxActionTimerSeconds,
        Modifier.align(Alignment.CenterVertically),
        color = textColor,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal
    )
}
