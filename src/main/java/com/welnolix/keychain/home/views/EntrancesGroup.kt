package com.welnolix.keychain.home.views

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelmerio.keychainl.entrance.EntranceView
import com.welnolix.components.VerticalGrid
import com.welnolix.keychain.models.remote.Entrance
import com.welnolix.keychain.style.PFKeychainTheme
import com.welnolix.utility.logging.AnalyticsEventLogger

/**
 * Arranges entrances in a vertical grid.
 */
@ExperimentalAnimationApi
@Composable
fun EntrancesGroup(
    onError: (String) -> Unit,
    onLoggedOut: () -> Unit,
    entrances: List<Entrance>,
    expanded: Boolean,
    isEnabled: Boolean,
    theme: PFKeychainTheme,
    eventLogger: AnalyticsEventLogger,
) {
    // Each entrance and each spacer is half the width, so two cells fit side by side in a row.
    VerticalGrid(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp)
    ) {
        // The grid cell of each entrance: a spacer takes a cell too, so an even cell, not an even
        // index, is the left column.
        var cell = 0
        entrances.forEachIndexed { index, entrance ->

            Box(Modifier.fillMaxWidth(.5f), contentAlignment = Alignment.Center) {
                EntranceView(
                    onError = onError,
                    onLoggedOut = onLoggedOut,
                    entrance = entrance,
                    isEnabled = isEnabled,
                    modifier = Modifier
                        .padding(start = 8.dp, end = 8.dp, bottom = 16.dp),
                    theme = theme,
                    expanded = expanded,
                    eventLogger = eventLogger
                )
            }
            // Runs after the entrance's cell, so the spacer takes the cell just to its right.
            cell += if (setSpacer(entrances, index, entrance, cell)) 2 else 1
        }
    }
}

/**
 * Fills the right column when the next entrance has another type,
 * so that entrance starts a new row. Returns whether it did.
 */
@Composable
private fun setSpacer(
    entrances: List<Entrance>, index: Int, entrance: Entrance, cell: Int
): Boolean {
    // Only left-column items can leave a gap. An odd cell already fills the right one.
    if (cell % 2 == 0) { //  0 or 2, 4 etc.
        // The last item has no following entrance, so no spacer is added after it.
        if (index != entrances.lastIndex) {
            // With types [A, B], index 0 gets a spacer and B starts the next row. With [A, A], no
            // spacer is added.
            if (entrance.type != entrances.getOrNull(index + 1)?.type) {
                Spacer(Modifier.fillMaxWidth(.5f))
                return true
            }
        }
    }
    return false
}
