/*
 * Stand-in for accompanist-coil's CoilImage (0.6.1 does not run under Compose 1.7): the one form
 * that DoorStateRow calls, handed on to coil-compose's AsyncImage.
 */
package dev.chrisbanes.accompanist.coil

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import coil.compose.AsyncImage

@Composable
fun CoilImage(
    data: Any,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    colorFilter: ColorFilter? = null
) {
    AsyncImage(model = data, contentDescription = contentDescription, modifier = modifier, colorFilter = colorFilter)
}
