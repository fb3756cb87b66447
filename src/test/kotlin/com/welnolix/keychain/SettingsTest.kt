/*
 * Covers the overflow menu with access saved before each test. It checks the theme option, which
 * recolours at once and is kept in Settings for the next start. It checks the settings store's
 * loading flag and the fallback for an unknown theme name. It also checks log-out from the menu
 * and from the error view, each behind a confirmation dialog, and that the saved access value is
 * cleared.
 */
package com.welnolix.keychain

import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.russhwolf.settings.Settings
import com.welnolix.keychain.models.Theme
import com.welnolix.keychain.modules.settings.stores.SettingsStoreFactory
import com.welnolix.keychain.supporting.store.StoreHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.koin.core.context.GlobalContext

class SettingsTest : AppTest() {

    @Before
    fun logIn() = saveAccess("token-1")

    private fun openMenu() {
        waitFor({ icons("More") })
        icons("More").onFirst().performClick()
        waitFor({ texts("Log out") })
    }

    /**
     * Takes the pixel at (2, height - 2), near the bottom-left corner of the window, as the
     * background colour.
     */
    private fun backgroundOf(scenario: ActivityScenario<KeychainActivity>) =
        screenshot(scenario).let { it.getPixel(2, it.height - 2) }

    @Test
    fun themeOptionRecoloursAtOnceAndIsKeptForTheNextStart() {
        val first = launch()
        openMenu()
        // getPixel returns an ARGB Int, so the Long literals are converted with toInt. The
        // background is white in the light theme and 0xFF232323 in the dark theme.
        assertEquals(0xFFFFFFFF.toInt(), backgroundOf(first))
        click("Dark theme")
        // The option then names the other theme.
        waitFor({ texts("Light theme") })
        assertEquals(0xFF232323.toInt(), backgroundOf(first))
        first.close()
        val second = launch()
        openMenu()
        waitFor({ texts("Light theme") })
        assertEquals(0xFF232323.toInt(), backgroundOf(second))
        click("Light theme")
        waitFor({ texts("Dark theme") })
    }

    @Test
    fun settingsStoreEndsLoadingOnceTheSavedThemeIsRead() {
        launch()
        // Builds a second store from the Koin dependencies of the running app, starting from
        // Theme.LIGHT. Its isLoading flag is expected to turn false.
        val store = SettingsStoreFactory(Theme.LIGHT, StoreHelper.factory(), GlobalContext.get().get(), GlobalContext.get().get()).create()
        compose.waitUntil(5_000) { idle(); !store.state.isLoading }
    }

    @Test
    fun unknownSavedThemeFallsBackToLight() {
        // Writes an unknown name under "theme" before start. The app should read it as light, so
        // the menu offers Dark theme.
        GlobalContext.get().get<Settings>().putString("theme", "BLUE")
        launch()
        openMenu()
        assertEquals(1, texts("Dark theme").count())
    }

    @Test
    fun logOutAsksFirstThenShowsLoginAndStaysLoggedOut() {
        launch()
        openMenu()
        click("Log out")
        waitFor({ texts("Are you sure you wish to sign out?") })
        click("Cancel")
        waitGone({ texts("Are you sure you wish to sign out?") })
        // Cancel leaves the access value saved.
        assertEquals("token-1", savedAccess())
        click("Log out")
        waitFor({ texts("Are you sure you wish to sign out?") })
        // The menu item and the dialog button both read "Log out". The dialog's button is taken to
        // be the last match.
        texts("Log out").onLast().performClick()
        waitGone({ texts("Access control") })
        assertNull(savedAccess())
    }

    @Test
    fun errorViewLogOutLeadsToLoginAndARestartStaysThere() {
        service.isReachable = false
        val first = launch()
        waitFor({ texts("Network issues") })
        click("Log out")
        waitFor({ texts("Are you sure you wish to sign out?") })
        texts("Log out").onLast().performClick()
        waitGone({ texts("Network issues") })
        assertNull(savedAccess())
        first.close()
        service.isReachable = true
        launch()
        // After a short wait and idle, the header is still expected to be absent, because the
        // saved access value is gone.
        Thread.sleep(500)
        idle()
        assertEquals(0, texts("Access control").count())
    }
}
