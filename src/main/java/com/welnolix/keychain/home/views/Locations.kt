/*
 * Lays out the given locations as a centred row that scrolls sideways. Each one is drawn through
 * Location, flagged when it equals currentLocation, and gets the change callback unchanged. Gaps
 * go only between neighbours.
 */
package com.welnolix.keychain.home.views

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.welnolix.keychain.models.remote.Location
import com.welnolix.keychain.style.PFKeychainTheme

@Composable
fun Locations(
    locations: List<Location>,
    currentLocation: Location?,
    onLocationChanged: (Location) -> Unit,
    theme: PFKeychainTheme,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, end = 8.dp, top = 18.dp)
            .horizontalScroll(
                state = rememberScrollState()
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // isCurrent compares with ==, so which entry matches depends on Location's equality, and a
        // null currentLocation marks none.
        locations.forEachIndexed { i, location ->
            Location(
                location = location,
                isCurrent = location == currentLocation,
                onLocationChanged = onLocationChanged,
                theme = theme,
            )

            // Skips the spacer after the last item. With three locations, i = 0 and i = 1 add a 12
            // dp gap and i = 2 adds none.
            if (locations.size != i + 1) {
                Spacer(Modifier.width(12.dp))
            }
        }
    }
}
