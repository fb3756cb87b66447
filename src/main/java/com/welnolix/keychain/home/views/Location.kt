/*
 * Draws one location as a pill-shaped chip showing its name. The isCurrent flag picks between the
 * selected and unselected theme colors for the border, fill and text. A tap passes the location
 * back through onLocationChanged, so the caller keeps and changes the selection state.
 */
package com.welnolix.keychain.home.views

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welnolix.keychain.models.remote.Location
import com.welnolix.keychain.style.PFKeychainTheme

@Composable
fun Location(
    location: Location,
    isCurrent: Boolean,
    onLocationChanged: (Location) -> Unit,
    theme: PFKeychainTheme
) {
    // All three colors switch on the same flag, so a chip is never partly styled as selected.
    val borderColor =
        if (isCurrent) theme.branchSelectedBorderColor else theme.branchBorderColor
    val backgroundColor =
        if (isCurrent) theme.branchSelectedBackgroundColor else theme.branchBackgroundColor
    val textColor =
        if (isCurrent) theme.branchSelectedTextColor else theme.branchTextColor

    Box(
        modifier = Modifier
            .background(backgroundColor, CircleShape)
            .border(1.dp, borderColor, CircleShape)
            .clickable { onLocationChanged(location) }
    ) {
        Text(
            text = location.name,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 2.dp),
            color = textColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
        )
    }
}
