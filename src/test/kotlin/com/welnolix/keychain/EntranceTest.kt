/*
 * Drives the entrance rows on home. Before each test, access is saved, the app is launched and the
 * test waits for the first group. Each test expands a group, taps a control, and then checks the
 * service's open state and whether the control is clickable. A control is expected to lose its
 * click action during the countdown and get it back afterwards.
 */
package com.welnolix.keychain

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertHasNoClickAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class EntranceTest : AppTest() {

    @Before
    fun openHome() {
        saveAccess("token-1")
        launch()
        waitFor({ texts("Main building") })
    }

    private fun expand(group: String, entrance: String) {
        click(group)
        waitFor({ texts(entrance) })
    }

    /**
     * Checks for the OnClick action directly, so the poll returns false instead of throwing while
     * the row is still counting down.
     */
    private fun waitClickable(node: () -> SemanticsNodeInteraction) = compose.waitUntil(8_000) {
        idle()
        SemanticsActions.OnClick in node().fetchSemanticsNode().config
    }

    @Test
    fun doorOpensCountsDownAndFallsBack() {
        expand("Main building", "Front door")
        click("Front door")
        // "3" and then "1" are the countdown texts the test expects to see.
        waitFor({ texts("3") })
        assertEquals(true, service.isOpen("42"))
        compose.onAllNodesWithText("Front door").onFirst().assertHasNoClickAction()
        waitFor({ texts("1") })
        waitClickable { compose.onAllNodesWithText("Front door").onFirst() }
    }

    @Test
    fun gateUpAndDownSendTheirActions() {
        expand("Parking", "Parking gate")
        // Several nodes share the description "Gate", so they are told apart only by their index
        // in tree order.
        icons("Gate")[0].performClick()
        compose.waitUntil(5_000) { idle(); service.isOpen("21") == true }
        waitClickable { compose.onAllNodesWithContentDescription("Gate")[1] }
        icons("Gate")[1].performClick()
        compose.waitUntil(5_000) { idle(); service.isOpen("21") == false }
    }

    @Test
    fun toggleDoorReactsOnlyToTheOtherStatesToggle() {
        expand("Main building", "Office")
        val toggles = { compose.onAllNodesWithContentDescription("Door Toggle") }
        // Of the two toggle buttons, only the one that leads to the other state is expected to be
        // clickable.
        toggles()[1].assertHasNoClickAction()
        toggles()[0].performClick()
        compose.waitUntil(5_000) { idle(); service.isOpen("43") == true }
        waitClickable { toggles()[1] }
        toggles()[0].assertHasNoClickAction()
    }

    @Test
    fun refusedActionShowsSnackbarThatClearsItself() {
        expand("Parking", "Loading dock")
        icons("Gate")[3].performClick()
        waitFor({ texts("Failed to take action on \"Loading dock\"") })
        // The service refused the action, so is_open keeps its old value.
        assertEquals(false, service.isOpen("22"))
        waitGone({ texts("Failed to take action on \"Loading dock\"") })
    }
}
