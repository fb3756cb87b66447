/*
 * Renders the home screen body as a location picker, a 20 dp gap, then the group list. It keeps no
 * state of its own: what is shown comes from the model passed in, and user choices go out as
 * HomeView.Event values through proxy.dispatch. While model.isRefreshing is true, the group area
 * is dimmed and disabled.
 */
package com.welnolix.keychain.home.views

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp

import com.pelmerio.keychainl.entrance.views.GroupView
import com.welnolix.keychain.home.proxies.HomeProxy
import com.welnolix.keychain.models.Theme
import com.welnolix.keychain.modules.home.views.HomeView
import com.welnolix.keychain.style.PFKeychainTheme
import com.welnolix.utility.logging.AnalyticsEventLogger

/**
 * This is a ColumnScope extension, so it must be called inside a Column, and its children join the
 * caller's column.
 */
@ExperimentalAnimationApi
@Composable
fun ColumnScope.HomeContent(
    model: HomeView.Model,
    proxy: HomeProxy,
    theme: PFKeychainTheme,
    isSettingsExpanded: MutableState<Boolean>,
    onThemeChanged: (Theme) -> Unit,
    onError: (String) -> Unit,
    onLoggedOut: () -> Unit,
    isLogoutAlertExpanded: MutableState<Boolean>,
    fallbackTheme: Theme,
    eventLogger: AnalyticsEventLogger,
) {
    // Shows model.locations with model.location as the current one. Picking another dispatches
    // LocationChanged to the proxy instead of changing the model here.
    Locations(
        model.locations,
        model.location,
        { location -> proxy.dispatch(HomeView.Event.LocationChanged(location)) },
        theme = theme
    )
    Spacer(modifier = Modifier.height(20.dp))
    // Alpha here and isEnabled below both follow model.isRefreshing. For example, true gives alpha
    // 0.5f and disabled groups, while false gives 1f and enabled groups.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(if (model.isRefreshing) 0.5f else 1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Expanding a group is dispatched as ExpandClicked, and errors and logout are passed
        // straight to the caller's callbacks.
        GroupView(
            isEnabled = !model.isRefreshing,
            onError = onError,
            onExpandClicked = { group -> proxy.dispatch(HomeView.Event.ExpandClicked(group)) },
            onLoggedOut = onLoggedOut,
            theme = theme,
            groups = model.groups,
            eventLogger = eventLogger
        )
    }
}
