/*
 * Covers the home screen with access saved before each test: the header, the location tabs, groups
 * in sort order, and the choice of location and expanded groups kept across starts. It also checks
 * refresh, the layout of rows by entrance type, and the two error views with their Log out and
 * Retry.
 */
package com.welnolix.keychain

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.welnolix.keychain.supporting.cache.LocationCache
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import stubs.entranceservice.EntranceService

class HomeTest : AppTest() {

    @Before
    fun logIn() = saveAccess("token-1")

    /**
     * Waits only for the header, because the later wait in each test covers the content.
     */
    private fun restart() = launch().also { waitFor({ texts("Access control") }) }

    @Test
    fun showsHeaderLocationsAndGroupsInSortOrder() {
        launch()
        waitFor({ texts("Main building") })
        val screen = screenTexts()
        // The first five texts are expected to be the title, two icon descriptions and the two
        // location names. Groups start collapsed, so "Front door" is absent.
        assertEquals(listOf("Access control", "[Refresh]", "[More]", "Head office", "Warehouse"), screen.take(5))
        assertTrue(screen.indexOf("Main building") < screen.indexOf("Parking"))
        assertEquals(0, texts("Front door").count())
    }

    @Test
    fun chosenLocationIsKeptAcrossStarts() {
        val first = launch()
        waitFor({ texts("Main building") })
        click("Warehouse")
        waitFor({ texts("Storage") })
        // Only the groups of the chosen location are shown.
        assertEquals(0, texts("Main building").count())
        first.close()
        restart()
        waitFor({ texts("Storage") })
    }

    @Test
    fun savedLocationThatIsGoneFallsBackToTheFirst() {
        // Saves a location id that the test expects the data not to have. Home should then fall
        // back to the first location.
        runBlocking { LocationCache().set("9") }
        launch()
        waitFor({ texts("Main building") })
    }

    @Test
    fun groupExpandsAndCollapsesAndStaysSoAcrossStarts() {
        val first = launch()
        click("Main building")
        waitFor({ texts("Front door") })
        // Expanding the group also shows its other entrances.
        assertEquals(1, texts("Office").count())
        first.close()
        restart()
        waitFor({ texts("Front door") })
        click("Main building")
        waitGone({ texts("Front door") })
    }

    @Test
    fun refreshReloadsAndGroupsIgnoreTapsMeanwhile() {
        launch()
        click("Main building")
        waitFor({ texts("Front door") })
        val door = { compose.onAllNodesWithText("Front door").onFirst().fetchSemanticsNode().config }
        assertTrue(SemanticsActions.OnClick in door())
        // The new access value is saved while the app runs. The refresh is expected to send it,
        // which lastAccess shows.
        saveAccess("token-2")
        // A latency of 1.5 s keeps the reload running long enough to see the door lose its click
        // action and to tap Parking in the meantime.
        service.latencyMillis = 1500
        icons("Refresh").onFirst().performClick()
        compose.waitUntil(5000) { idle(); SemanticsActions.OnClick !in door() }
        click("Parking")
        compose.waitUntil(5000) { idle(); SemanticsActions.OnClick in door() }
        assertEquals("token-2", service.lastAccess)
        // The tap on Parking during the reload is ignored, so its entrances stay hidden.
        assertEquals(0, texts("Parking gate").count())
    }

    @Test
    fun entranceOfAnotherTypeStartsANewRowAfterASpacer() {
        // joinToString puts ", " between the quoted actions. For example, "open", "close" becomes
        // ["open", "close"].
        fun entrance(id: String, type: String, vararg actions: String) =
            """{"entrance_id":"$id","name":"E$id","entrance_type":"$type","actions":[${actions.joinToString { "\"$it\"" }}],"rules":[],"icon_url":"","is_open":false}"""
        // A list of strings prints as "[a, b, c]", which is a valid JSON array of these objects.
        val entrances = listOf(entrance("1", "doors", "open"), entrance("2", "gates", "open"), entrance("3", "doors", "open", "close"))
        // A second service is installed after the one from @Before. The service field still points
        // at the default one, so its isOpen and lastAccess do not reflect this data.
        EntranceService("""{"locations":[{"location_id":"1","name":"Office","groups":[{"name":"Lobby","sort_order":1,"entrances":$entrances}]}]}""").install()
        launch()
        click("Lobby")
        waitFor({ texts("E3") })
        val top = { name: String -> texts(name).onFirst().fetchSemanticsNode().boundsInRoot.top }
        // The types are doors, then gates, then doors with two actions. Each change of type starts
        // a new row, so the tops strictly increase.
        assertTrue(top("E1") < top("E2") && top("E2") < top("E3"))
    }

    @Test
    fun noLocationShowsNoEntrancesError() {
        EntranceService("""{"locations":[]}""").install()
        launch()
        waitFor({ texts("There are no entrances available for you at the moment") })
        assertEquals(1, texts("Log out").count())
        assertEquals(1, texts("Retry").count())
    }

    @Test
    fun failedRequestShowsNetworkIssuesAndRetryLoads() {
        // While isReachable is false, every request throws ConnectException.
        service.isReachable = false
        launch()
        waitFor({ texts("Network issues") })
        assertEquals(1, texts("Log out").count())
        service.isReachable = true
        click("Retry")
        waitFor({ texts("Main building") })
    }
}
