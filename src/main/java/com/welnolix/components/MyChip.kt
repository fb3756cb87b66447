package com.welnolix.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A name in a rounded outline, as the VerticalGrid preview lays them out.
 */
@Composable
fun MyChip(name: String) {
    Text(
        text = name,
        modifier = Modifier
            .padding(4.dp)
            .border(1.dp, Color.Gray, CircleShape)
            .padding(horizontal = 12.dp, vertical = 4.dp)
    )
}
