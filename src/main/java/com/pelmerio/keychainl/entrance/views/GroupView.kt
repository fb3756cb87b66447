/*
 * Draws each group, in ascending sortOrder, as a header row followed by its entrances, all stacked
 * in one top-aligned column. Each group's expanded flag is read from its isExpanded field. That
 * flag drives both the header's arrow rotation and the entrances block. Header clicks reach the
 * caller only while isEnabled is true.
 */
package com.pelmerio.keychainl.entrance.views

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import com.welnolix.keychain.home.views.EntrancesGroup
import com.welnolix.keychain.home.views.GroupRow
import com.welnolix.keychain.models.remote.Group
import com.welnolix.keychain.style.PFKeychainTheme
import com.welnolix.utility.logging.AnalyticsEventLogger

/**
 * onError, onLoggedOut and eventLogger are not used here and are passed unchanged to every
 * EntrancesGroup.
 */
@Composable
@ExperimentalAnimationApi
fun GroupView(
    isEnabled: Boolean,
    onError: (String) -> Unit,
    onExpandClicked: (Group) -> Unit,
    onLoggedOut: () -> Unit,
    theme: PFKeychainTheme,
    groups: List<Group>,
    eventLogger: AnalyticsEventLogger,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // sortedBy returns a new list in a stable order, so groups with equal sortOrder keep their
        // input order, e.g. sortOrder 2, 0, 1 renders as 0, 1, 2.
        groups.sortedBy { it.sortOrder }.forEach { group ->
            var expanded by mutableStateOf(group.isExpanded)
            // The transition follows the group's expanded flag
            val transition = updateTransition(targetState = expanded, label = "Expand transition")

            // Rotation is derived from the transition's state, so it animates between the two
            val rotation by transition.animateFloat(
                transitionSpec = {
                    tween(100)
                }, label = "Rotation"
            ) { isExpanded ->
                if (isExpanded) 0f else 180f
            }

            // The arrow angle goes in as a plain Float, which is 0 when expanded and 180 when
            // collapsed, animated over 100 ms.
            GroupRow({
                // The clicked Group is handed to the caller; nothing here changes its expanded
                // state, and a click while disabled is dropped.
                if (isEnabled) onExpandClicked.invoke(group)
            }, rotation, group, theme)


            // This call gets the same expanded value that drives the arrow.
            EntrancesGroup(
                onError,
                onLoggedOut,
                group.entrances,
                expanded,
                isEnabled,
                theme,
                eventLogger
            )
        }
    }
}
