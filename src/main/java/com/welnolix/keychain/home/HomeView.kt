/*
 * Draws the home screen from a model stream. A HomeProxy carries each model to the UI and sends
 * user actions back as HomeView.Event dispatches, while a HomeControllerImpl built from callback
 * dependencies works with that proxy. The callbacks flip local Compose state, which decides which
 * menus, alerts and snackbars appear. Nothing is drawn until the proxy's model emits; after that,
 * the model's isLoading and isError choose between the content column, a progress indicator and
 * one of several error screens. The controller is attached and started once when the view enters
 * composition, and stopped when it leaves.
 */
package com.welnolix.keychain.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.welnolix.keychain.home.proxies.HomeProxy
import com.welnolix.keychain.home.views.HomeAlert
import com.welnolix.keychain.home.views.HomeContent
import com.welnolix.keychain.home.views.HomeDoorOpenedSnackbar
import com.welnolix.keychain.home.views.HomeEntranceSnackbar
import com.welnolix.keychain.home.views.HomeError
import com.welnolix.keychain.home.views.HomeHeader
import com.welnolix.keychain.home.views.HomeProgress
import com.welnolix.keychain.home.views.HomeSnackbar
import com.welnolix.keychain.home.views.SettingsGroup
import com.welnolix.keychain.models.Theme
import com.welnolix.keychain.models.remote.Entrance
import com.welnolix.keychain.modules.home.controllers.HomeControllerDependencies
import com.welnolix.keychain.modules.home.controllers.HomeControllerImpl
import com.welnolix.keychain.modules.home.views.HomeView
import com.welnolix.keychain.style.PFKeychainTheme
import com.welnolix.utility.logging.AnalyticsEventLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Theme and the callbacks passed to child views are read on every recomposition, but the
 * controller's dependencies take the parameter values from the first composition only.
 */
@Composable
@ExperimentalAnimationApi
@ExperimentalMaterialApi
fun HomeView(
    fallbackTheme: Theme,
    onThemeChanged: (Theme) -> Unit,
    onLoggedOut: () -> Unit,
    entranceId: String?,
    theme: PFKeychainTheme,
    eventLogger: AnalyticsEventLogger
) {
    // Local UI flags. The controller reaches them only through the callbacks in dependencies
    // below, and the child views reach them through the callbacks or state objects handed to them.
    val isSettingsExpanded = remember { mutableStateOf(false) }
    val isRefreshError = remember { mutableStateOf(false) }
    val isLogoutAlertExpanded = remember { mutableStateOf(false) }
    val entranceError = remember { mutableStateOf<String?>(null) }
    val doorOpened = remember { mutableStateOf<String?>(null) }
    val context = LocalContext.current
    val proxy = remember { HomeProxy() }
    // Remembered without keys, so the onLoggedOut and entranceId captured here stay those of the
    // first composition, and later changes to these parameters do not reach the controller. Each
    // callback writes one of the states above, which is how controller-side events become visible
    // in the UI.
    val dependencies = remember {
        HomeControllerDependencies(
            onLoggedOut = onLoggedOut,
            onSettingsClicked = { isSettingsExpanded.value = true },
            onRefreshError = { isRefreshError.value = true },
            onDoorOpen = { doorName ->
                doorOpened.value = doorName
            },
            entranceId = entranceId,
            lifecycle = LifecycleRegistry()
        )
    }
    // Built once from the same remembered dependencies, so one controller and one lifecycle
    // registry serve this view for as long as it stays composed.
    val controller = remember { HomeControllerImpl(dependencies) }
    val coroutineScope = rememberCoroutineScope()
    // Shared by the entrance error and door opened snackbars to clear them after a delay;
    // remembered, so a recomposition keeps the job that the next message cancels
    var snackbarJob by remember { mutableStateOf<Job?>(null) }
    // The initial null means model?.run below draws nothing, including overlays and the
    // background, until the proxy's flow emits its first model.
    val model = proxy.model.collectAsState(initial = null).value

    // run makes the model the receiver, so isLoading, isError, errorType and errorMessage
    // below all read from it.
    model?.run {
        // Children drawn later in this Box sit on top of earlier ones, so the progress view, error
        // screens, alert and snackbars all overlay the scrolling column.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(theme.backgroundColor),
            contentAlignment = Alignment.TopStart
        ) {
            // Scrolls the header and content together, with fillMaxSize inside the scroll
            // container.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxSize()
                    .padding(horizontal = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier
                        .padding(start = 8.dp, top = 32.dp, end = 8.dp, bottom = 8.dp)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Centered in the header row, while the settings group is pinned to the end of
                    // the same row.
                    HomeHeader(
                        modifier = Modifier.align(Alignment.Center),
                        text = context.getString(R.string.general_access_control),
                        theme = theme
                    )
                    // Refresh and settings controls are offered only once content is loaded and
                    // error-free. While loading or in error, the header shows only its title.
                    if (!isLoading && !isError) {
                        Box(
                            modifier = Modifier.align(Alignment.CenterEnd),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // SettingsGroup is called with the outer Column as its receiver,
                            // because inside this Box only a BoxScope is the implicit receiver.
                            // Opening the menu goes through the proxy, and the menu becomes
                            // visible when the controller-side onSettingsClicked callback sets
                            // isSettingsExpanded. Closing the menu clears that flag directly, and
                            // choosing log out only opens the confirmation alert.
                            this@Column.SettingsGroup(
                                onRefreshClicked = { proxy.dispatch(HomeView.Event.RefreshClicked) },
                                onSettingsClicked = { proxy.dispatch(HomeView.Event.SettingsClicked) },
                                onSettingsClosed = { isSettingsExpanded.value = false },
                                onThemeChanged = onThemeChanged,
                                onLoggedOut = { isLogoutAlertExpanded.value = true },
                                isSettingsExpanded = isSettingsExpanded.value,
                                fallbackTheme = fallbackTheme,
                                theme = theme
                            )
                        }
                    }
                }
                // The content column is shown only when the model is neither loading nor in error.
                // Progress and error screens are drawn separately in the outer Box.
                if (!isLoading) {
                    if (!isError) {
                        // Gets the state objects themselves, not their values, so HomeContent can
                        // read and flip the settings and logout flags. Its onError shows an
                        // entrance message for 2 seconds. For example, a first error at 0 s
                        // followed by a second at 1.5 s cancels the first clear and shows the
                        // second message until 3.5 s.
                        HomeContent(
                            model = this@run,
                            proxy = proxy,
                            theme = theme,
                            isSettingsExpanded = isSettingsExpanded,
                            onThemeChanged = onThemeChanged,
                            onError = { message ->
                                entranceError.value = message
                                snackbarJob?.cancel()

                                snackbarJob = coroutineScope.launch(Dispatchers.IO) {
                                    // The wait runs off the main thread, and only the state write
                                    // switches back to Main.
                                    delay(2000)
                                    withContext(Dispatchers.Main) {
                                        entranceError.value = null
                                    }
                                }
                            },
                            onLoggedOut = onLoggedOut,
                            isLogoutAlertExpanded = isLogoutAlertExpanded,
                            fallbackTheme = fallbackTheme,
                            eventLogger = eventLogger
                        )
                    }
                }
            }
            // Drawn in the outer Box above the column, which holds only the header while loading.
            if (isLoading) {
                HomeProgress(theme = theme)
            }
            if (isError) {
                // Every branch retries through RetryClicked and opens the logout alert rather than
                // logging out at once. PERMISSION shows the model's errorMessage with an Ok button
                // and no subtitle. LOCATION and CONNECTION replace the message with fixed text.
                // Any other type keeps the model's message and adds a generic subtitle.
                when (errorType) {
                    Entrance.ErrorType.PERMISSION -> {
                        HomeError(
                            onRetry = { proxy.dispatch(HomeView.Event.RetryClicked) },
                            onLoggedOut = { isLogoutAlertExpanded.value = true },
                            fallbackTheme = fallbackTheme,
                            theme = theme,
                            errorMessage = errorMessage,
                            subtitle = null,
                            logOutTitle = "Log out",
                            retryTitle = "Ok"
                        )
                    }
                    Entrance.ErrorType.LOCATION -> {
                        HomeError(
                            onRetry = { proxy.dispatch(HomeView.Event.RetryClicked) },
                            onLoggedOut = { isLogoutAlertExpanded.value = true },
                            fallbackTheme = fallbackTheme,
                            theme = theme,
                            errorMessage = "There are no entrances available for you at the moment",
                            subtitle = "Contact your building manager to gain access",
                            logOutTitle = "Log out",
                            retryTitle = "Retry"
                        )
                    }
                    Entrance.ErrorType.CONNECTION -> {
                        HomeError(
                            onRetry = { proxy.dispatch(HomeView.Event.RetryClicked) },
                            onLoggedOut = { isLogoutAlertExpanded.value = true },
                            fallbackTheme = fallbackTheme,
                            theme = theme,
                            errorMessage = "Network issues",
                            subtitle = "Check your internet connection and try again",
                            logOutTitle = "Log out",
                            retryTitle = "Retry"
                        )
                    }
                    else -> {
                        HomeError(
                            onRetry = { proxy.dispatch(HomeView.Event.RetryClicked) },
                            onLoggedOut = { isLogoutAlertExpanded.value = true },
                            fallbackTheme = fallbackTheme,
                            theme = theme,
                            errorMessage = errorMessage,
                            subtitle = "Try again in a minute",
                            logOutTitle = "Log out",
                            retryTitle = "Retry"
                        )
                    }
                }
            }
            // isRefreshError is raised by the onRefreshError callback given to the controller.
            // Tapping the snackbar requests a refresh and hides the snackbar in the same step.
            AnimatedVisibility(
                visible = isRefreshError.value,
                modifier = Modifier.align(Alignment.BottomCenter)
            ) {
                HomeSnackbar(
                    onRefresh = {
                        proxy.dispatch(HomeView.Event.RefreshClicked)
                        isRefreshError.value = false
                    },
                    theme = theme
                )
            }
            // Confirming in the alert only dispatches LogoutClicked. The alert stays open until
            // dismissed or until this view leaves composition.
            if (isLogoutAlertExpanded.value) {
                HomeAlert(
                    onDismiss = {
                        isLogoutAlertExpanded.value = false
                    },
                    onLoggedOut = {
                        proxy.dispatch(HomeView.Event.LogoutClicked)
                    },
                    theme = theme
                )
            }
            // Content is composed only while a message is held, and the text is passed in as
            // entranceName.
            AnimatedVisibility(
                visible = entranceError.value != null,
                modifier = Modifier.align(Alignment.BottomCenter)
            ) {
                entranceError.value?.let { message ->
                    HomeEntranceSnackbar(
                        entranceName = message,
                        theme = theme
                    )
                }
            }
            // doorOpened is set by the onDoorOpen callback given to the controller. Because
            // mutableStateOf compares structurally, setting the same door name again while it is
            // still shown does not trigger a new clear.
            AnimatedVisibility(
                visible = doorOpened.value != null,
                modifier = Modifier.align(Alignment.BottomCenter)
            ) {
                doorOpened.value?.let { message ->
                    // Keyed on the message, so a recomposition doesn't start another clear.
                    LaunchedEffect(message) {
                        // Cancels whichever clear is pending, whether it belongs to an entrance
                        // error or to an earlier door message, before starting its own.
                        snackbarJob?.cancel()

                        snackbarJob = coroutineScope.launch(Dispatchers.IO) {
                            // The 3-second delay and the clear both run on Main, so the state
                            // write happens on the main thread.
                            withContext(Dispatchers.Main) {
                                delay(3000)
                                doorOpened.value = null
                            }
                        }
                    }

                    HomeDoorOpenedSnackbar(
                        message = message,
                        theme = theme
                    )
                }
            }
        }
    }

    // Keyed on Unit, so it runs once per entry into composition. It sits outside model?.run, so
    // the controller starts even while no model has arrived. onCreated receives the proxy before
    // onStart is called, and disposal calls only onStop.
    DisposableEffect(Unit) {
        controller.apply {
            onCreated(proxy)
            onStart()
        }

        onDispose {
            controller.onStop()
        }
    }
}
