/*
 * Plays the login page by calling the WebView's client and the JavaScript interface directly, in
 * place of a loaded page. The client gets onPageFinished or onReceivedError, and a message goes to
 * the object registered as "mobile". The tests check that a message with a payload logs in and
 * reaches home, that a bad message or a failed page shows the error view, and that trying again
 * reloads the page.
 */
package com.welnolix.keychain

import android.net.Uri
import android.webkit.WebResourceRequest
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.test.core.app.ActivityScenario
import com.welnolix.keychain.login.support.PFKeychainLoginInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LoginTest : AppTest() {

    /**
     * The login screen shows an indeterminate progress indicator while its page loads.
     */
    private fun spinner() = compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate))

    /** Plays the login page: it loads, and then posts the message, if one is given. */
    private fun loadPage(scenario: ActivityScenario<KeychainActivity>, message: String? = null) {
        waitFor({ spinner() })
        val page = webView(scenario)!!
        // No error was reported before, so finishing counts as a load and the spinner is expected
        // to go.
        shadowOf(page).webViewClient.onPageFinished(page, page.url)
        waitGone({ spinner() })
        // The cast assumes that the object registered as "mobile" is a PFKeychainLoginInterface.
        message?.let { (shadowOf(page).getJavascriptInterface("mobile") as PFKeychainLoginInterface).postMessage(it) }
    }

    private fun failPage(scenario: ActivityScenario<KeychainActivity>) {
        waitFor({ spinner() })
        val page = webView(scenario)!!
        // A main-frame request counts as a failure of the page itself. The error argument may be
        // null.
        shadowOf(page).webViewClient.onReceivedError(page, MainFrameRequest, null)
    }

    private fun waitForErrorView() {
        waitFor({ texts("Nothing here? That’s weird…") })
        waitFor({ texts("Try again in a minute") })
    }

    @Test
    fun pageMessageLogsInAndHomeSendsTheAccessValue() {
        val scenario = launch()
        loadPage(scenario, """{"data":{"payload":"token-7"}}""")
        waitFor({ texts("Head office") })
        // The saved value and the one the service got on home's first request are both the posted
        // payload.
        assertEquals("token-7", savedAccess())
        assertEquals("token-7", service.lastAccess)
    }

    @Test
    fun payloadWithoutTokenShowsErrorAndTryAgainLoadsThePage() {
        val scenario = launch()
        loadPage(scenario, """{"data":{}}""")
        waitForErrorView()
        // Nothing is saved for a message without a payload.
        assertNull(savedAccess())
        click("Try again in a minute")
        // Trying again shows the spinner on the same scenario, which loadPage waits for again.
        loadPage(scenario, """{"data":{"payload":"token-8"}}""")
        waitFor({ texts("Head office") })
    }

    @Test
    fun failedPageShowsErrorView() {
        val scenario = launch()
        failPage(scenario)
        waitForErrorView()
        // The error view takes the place of the WebView.
        assertNull(webView(scenario))
    }

    /**
     * isForMainFrame is the only member that matters for the failure. The others only fill the
     * interface.
     */
    private object MainFrameRequest : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse("https://login.example/mobile/auth/login/")
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
