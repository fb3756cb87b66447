/*
 * Renders one entrance in Compose. A remembered EntranceProxy exposes a model flow that this
 * composable collects, and a controller built from the entrance and callbacks is attached to that
 * proxy inside a DisposableEffect keyed on the entrance. Nothing is drawn until the flow yields a
 * non-null model. After that, the content animates in and out with the expanded flag and delegates
 * to a view chosen by entrance type. User state changes are logged as analytics and sent back
 * through the proxy as events.
 */
package com.pelmerio.keychainl.entrance

import android.content.Context

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import com.pelmerio.keychainl.entrance.proxies.EntranceProxy
import com.pelmerio.keychainl.entrance.views.DoorToggleView
import com.pelmerio.keychainl.entrance.views.DoorsView
import com.pelmerio.keychainl.entrance.views.GatesView
import com.welnolix.keychain.models.remote.Entrance
import com.welnolix.keychain.modules.entrance.controllers.EntranceControllerDependencies
import com.welnolix.keychain.modules.entrance.controllers.EntranceControllerImpl
import com.welnolix.keychain.modules.entrance.views.EntranceView
import com.welnolix.keychain.style.PFKeychainTheme
import com.welnolix.utility.logging.AnalyticsEvent
import com.welnolix.utility.logging.AnalyticsEventLogger

@ExperimentalAnimationApi
@Composable
fun EntranceView(
    onError: (String) -> Unit,
    onLoggedOut: () -> Unit,
    entrance: Entrance,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    theme: PFKeychainTheme,
    expanded: Boolean,
    eventLogger: AnalyticsEventLogger
) {
    // Remembered so the same proxy, and the model flow collected below, survives recompositions.
    val proxy = remember { EntranceProxy() }
    // Built again on every recomposition, but only the instance captured when the DisposableEffect
    // below runs for a given entrance is created, started and later stopped.
    val controller = EntranceControllerImpl(
        EntranceControllerDependencies(
            entrance,
            onError,
            onLoggedOut
        )
    )
    val context: Context = LocalContext.current
    // The initial value is null, so the model stays null and nothing renders until the proxy's
    // flow emits.
    val state = proxy.model.collectAsState(null)

    // One duration is shared by all four transitions, so the size change and the fade run in step.
    val defaultAnimationDuration = 300
    // Remembered so the transition objects are not rebuilt on each recomposition. Fading in uses
    // FastOutLinearIn easing, and fading out below uses LinearOutSlowIn.
    val fadeInTransition = remember {
        fadeIn(
            animationSpec = TweenSpec(durationMillis = defaultAnimationDuration, easing = FastOutLinearInEasing)
        )
    }
    val expandTransition = remember {
        expandVertically(
            animationSpec = tween(durationMillis = defaultAnimationDuration)
        )
    }
    val fadeOutTransition = remember {
        fadeOut(
            animationSpec = TweenSpec(durationMillis = defaultAnimationDuration, easing = LinearOutSlowInEasing)
        )
    }
    val shrinkTransition = remember {
        shrinkVertically(
            animationSpec = tween(durationMillis = defaultAnimationDuration)
        )
    }

    val model = state.value

    if (model != null) {
        // The first composition shows the current expanded state without an enter animation.
        AnimatedVisibility(
            visible = expanded,
            enter = expandTransition + fadeInTransition,
            exit = shrinkTransition + fadeOutTransition
        ) {
            // Every state change the user makes is logged as OPENED_WITH_BUTTON, whatever the new
            // state is, before it is dispatched to the proxy.
            EntranceForType(
                model = model,
                isEnabled = isEnabled,
                modifier = modifier,
                onStateChanged = {
                    eventLogger.log(AnalyticsEvent.Type.OPENED_WITH_BUTTON, context)
                    proxy.dispatch(EntranceView.Event.StateChanged(it))
                },
                theme = theme
            )
        }
    }

    // Keyed on entrance. When a different entrance arrives, onDispose stops the previous
    // controller, and the effect reruns with the current composition's controller. The proxy is
    // handed over through onCreated before onStart is called.
    DisposableEffect(entrance) {
        controller.onCreated(proxy)
        controller.onStart()
        onDispose {
            controller.onStop()
        }
    }
}

@Composable
private fun EntranceForType(
    model: EntranceView.Model,
    isEnabled: Boolean,
    onStateChanged: (Entrance.State) -> Unit,
    modifier: Modifier = Modifier,
    theme: PFKeychainTheme
) {
    // The when is used as an expression with no else branch, so every Entrance.Type value must
    // have a case. All three views receive identical arguments, and only the composable differs.
    return when (model.entrance.type) {
        Entrance.Type.DOORS -> DoorsView(
            model = model,
            modifier = modifier,
            isEnabled = isEnabled,
            onStateChanged = onStateChanged,
            theme = theme
        )
        Entrance.Type.GATES -> GatesView(
            model = model,
            modifier = modifier,
            isEnabled = isEnabled,
            onStateChanged = onStateChanged,
            theme = theme
        )
        Entrance.Type.TOGGLE_DOORS -> DoorToggleView(
            model = model,
            modifier = modifier,
            isEnabled = isEnabled,
            onStateChanged = onStateChanged,
            theme = theme
        )
    }
}
