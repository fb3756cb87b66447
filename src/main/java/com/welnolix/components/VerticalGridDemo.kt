/*
 * Emits four 24 dp-high coloured text cells straight into the caller's layout, with no container
 * of its own. Their widths are fractions of the available width: one half, then three thirds.
 */
package com.welnolix.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun VerticalGridDemo() {
    Text("Demo1",
        modifier = Modifier
            .height(24.dp)
            .fillMaxWidth(0.5f)
            .background(Color.Red),
    )
    // This spacer sets only its width, so it takes up horizontal room but adds no height of its
    // own.
    Spacer(modifier = Modifier.fillMaxWidth(0.5f))
    Text("Demo2",
        modifier = Modifier
            .height(24.dp)
            .fillMaxWidth(0.3333f)
            .background(Color.Blue),
    )
    Text("Demo3",
        modifier = Modifier
            .height(24.dp)
            .fillMaxWidth(0.3333f)
            .background(Color.Cyan),
    )
    Text("Demo3",
        modifier = Modifier
            .height(24.dp)
            .fillMaxWidth(0.3333f)
            .background(Color.Magenta),
    )
}
