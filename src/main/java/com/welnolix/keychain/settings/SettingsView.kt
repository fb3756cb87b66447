/*
 * Shows a settings dropdown driven by an MVI controller. A remembered proxy receives the models
 * the controller renders and holds them in a state flow; this composable collects that flow and
 * draws a tinted icon plus a menu of settings. The controller is bound to the proxy and started
 * when the composable enters composition, and stopped when it leaves. Theme toggles go back to the
 * controller as events through the proxy, while logout and menu dismissal call the caller's
 * callbacks directly.
 */
package com.welnolix.keychain.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.material.DropdownMenu
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.DpOffset
import com.welnolix.keychain.models.Theme
import com.welnolix.keychain.modules.settings.controllers.SettingsControllerDependencies
import com.welnolix.keychain.modules.settings.controllers.SettingsControllerImpl
import com.welnolix.keychain.modules.settings.views.SettingsView
import com.welnolix.keychain.settings.proxies.SettingsProxy
import com.welnolix.keychain.settings.views.SettingsGroup
import com.welnolix.keychain.style.PFKeychainTheme

/**
 * Shows settings button which displays dropdown menu
 */
@Composable
internal fun SettingsView(
    modifier: Modifier = Modifier,
    onSettingsClosed: () -> Unit,
    onThemeChanged: (Theme) -> Unit,
    onLoggedOut: () -> Unit,
    expanded: Boolean,
    fallbackTheme: Theme,
    theme: PFKeychainTheme
) {
    val proxy = remember { SettingsProxy() }
    // The dependencies are remembered once, so a different fallbackTheme or different callbacks
    // passed on a later recomposition never reach the controller.
    val dependencies = remember {
        SettingsControllerDependencies(
            fallbackTheme = fallbackTheme,
            onThemeChanged = onThemeChanged,
            onLoggedOut = onLoggedOut
        )
    }
    val controller = remember { SettingsControllerImpl(dependencies) }
    // Starts as null, matching the proxy's initial value, until the controller's first render
    // stores a model.
    val model = proxy.model.collectAsState(initial = null).value
    // Until the controller renders a model, only the lifecycle effect below runs
    if (model != null) {
        Image(
            imageVector = Icons.Default.MoreVert,
            contentDescription = "More",
            modifier = modifier,
            colorFilter = ColorFilter.tint(color = theme.iconColor, blendMode = BlendMode.SrcIn)
        )
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = onSettingsClosed,
            modifier = Modifier.background(theme.backgroundColor),
            offset = DpOffset.Zero
        ) {
            SettingsGroup(
                options = model.options,
                appTheme = model.theme,
                onThemeChanged = { proxy.dispatch(SettingsView.Event.ToggleTheme) },
                onLoggedOut = onLoggedOut,
                theme = theme
            )
        }
    }
    // Keyed on Unit, so the controller is created and started only once per entry into
    // composition; onCreated must come first so the proxy is bound before onStart, and onDispose
    // pairs that start with onStop.
    DisposableEffect(Unit) {
        controller.onCreated(proxy)
        controller.onStart()
        onDispose { controller.onStop() }
    }
}
