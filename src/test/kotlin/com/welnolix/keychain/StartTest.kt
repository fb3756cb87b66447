/*
 * Checks the first screen. Without an access value, the logo shows and is then replaced by the
 * login page with its spinner. With a saved value, the app goes straight to home. On both screens,
 * back finishes the activity.
 */
package com.welnolix.keychain

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {

    private fun backLeavesTheApp(scenario: ActivityScenario<KeychainActivity>) {
        var finishing = false
        scenario.onActivity {
            // The back press and the isFinishing read happen in the same onActivity block, on the
            // main thread.
            it.onBackPressedDispatcher.onBackPressed()
            finishing = it.isFinishing
        }
        assertTrue(finishing)
    }

    @Test
    fun splashShowsLogoThenLoginWithoutAccessValue() {
        // Holding the Compose clock keeps the splash logo on screen until the test has seen it.
        // The clock is then let run again so the app moves on.
        compose.mainClock.autoAdvance = false
        val scenario = launch()
        waitFor({ icons("Logo") })
        compose.mainClock.autoAdvance = true
        waitFor({ compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)) })
        assertTrue(icons("Logo").count() == 0 && webView(scenario) != null)
        backLeavesTheApp(scenario)
    }

    @Test
    fun savedAccessValueGoesToHome() {
        saveAccess("token-1")
        val scenario = launch()
        waitFor({ texts("Access control") })
        backLeavesTheApp(scenario)
    }
}
