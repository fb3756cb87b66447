/*
 * Checks door links. Access is saved before each test, so home is reachable. An accepted link
 * opens the entrance and shows a success message that lasts about three seconds over home. A
 * refused link shows the permission error instead. A link sent to a running activity is expected
 * to start the activity afresh with the same data.
 */
package com.welnolix.keychain

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class DoorLinkTest : AppTest() {

    @Before
    fun logIn() = saveAccess("token-1")

    @Test
    fun linkOpensThatDoorFirst() {
        launch("https://app.keychain.example/doors/42")
        waitFor({ texts("Door opened successfully.") })
        assertEquals(true, service.isOpen("42"))
        waitFor({ texts("Main building") })
        // The message is expected to be gone once the looper clock has moved on 3 s.
        passTime(3_000)
        waitGone({ texts("Door opened successfully.") })
    }

    @Test
    fun refusedLinkShowsPermissionErrorAndOkLoadsHome() {
        launch("https://app.keychain.example/doors/99")
        waitFor({ texts("You do not have access for these doors") })
        assertEquals(0, texts("Door opened successfully.").count())
        click("Ok")
        waitFor({ texts("Main building") })
    }

    @Test
    fun linkReachingTheRunningAppRelaunchesIt() {
        // The activity is built outside ActivityScenario so that newIntent can be delivered to an
        // instance that is already running.
        val running = Robolectric.buildActivity(KeychainActivity::class.java).setup()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.keychain.example/doors/42"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        running.newIntent(link)
        val relaunch = shadowOf(running.get()).nextStartedActivity
        running.close()
        assertEquals(link.data, relaunch.data)
        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Masking with flags checks only these three bits, so any other flag on the new intent
        // does not matter.
        assertEquals(flags, relaunch.flags and flags)
        // setClass makes the recorded intent point at KeychainActivity before the scenario
        // launches it.
        launch(intent = relaunch.setClass(running.get(), KeychainActivity::class.java))
        waitFor({ texts("Door opened successfully.") })
    }
}
