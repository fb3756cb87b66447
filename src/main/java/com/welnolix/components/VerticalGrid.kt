/*
 * Lays out children in rows that wrap like words in a paragraph. Each child goes left to right,
 * and a new row starts below when the next child would pass the maximum width. Positions are
 * computed while measuring and applied in the placement pass.
 */
package com.welnolix.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset

@Composable
fun VerticalGrid(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Layout(
        modifier = modifier,
        content = content
    ) { measurables, constraints ->
        val looseConstraints = constraints.copy(minWidth = 0,
            minHeight = 0)

        var yPos = 0
        var xPos = 0
        var rowHeight = 0

        val placeables = measurables.map { measurable ->
            val placeable = measurable.measure(looseConstraints)

            // Wrap to a new row when the item does not fit into the remaining width
            if (xPos + placeable.width > constraints.maxWidth) {
                // For example, with a maximum width of 100 and widths 60 then 50, the second child
                // starts at x 0, one row-height down.
                xPos = 0
                yPos += rowHeight
                rowHeight = 0
            }

            val position = IntOffset(xPos, yPos)

            xPos += placeable.width

            if (placeable.height > rowHeight) {
                // A row is as tall as its tallest child, so the next row clears all of them.
                rowHeight = placeable.height
            }
            Pair(placeable, position)
        }

        // yPos + rowHeight includes the last row; with no items the height is 0.
        layout(
            constraints.maxWidth,
            yPos + rowHeight
        ) {
            placeables.forEach { (placeable, position) ->
                placeable.placeRelative(position)
            }
        }
    }
}

@Composable
@Preview
fun Preview_VGrid() {
    val items : ArrayList<String> = arrayListOf(
        "Plate",
        "Cup",
        "t-shirt",
        "Mug",
        "Keychain",
        "Shirt",
        "hoodie",
        "Poster",
        "Dress",
        "Shirt",
        "Long phrase",
        "t-shirt"
    )

    // The preview fills a white grid with chips of varied label lengths to show wrapping.
    VerticalGrid(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        items.forEach {
            MyChip(name = it)
        }
    }
}
