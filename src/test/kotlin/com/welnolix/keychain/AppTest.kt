/*
 * Base for Robolectric tests that drive the whole app through Compose semantics and the views.
 * Each test installs its EntranceService into Koin before the app starts. launch records every
 * scenario so that stopApp can close them all. The wait helpers idle the main looper on each
 * check, so main-thread work posted by the app runs between checks. Texts and icons are found in
 * the unmerged tree.
 */
package com.welnolix.keychain

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.welnolix.keychain.supporting.cache.UserCache
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.entranceservice.EntranceService
import java.time.Duration

/**
 * Runs the real KeychainApplication and KeychainActivity with the entrance-service stand-in.
 * Koin is stopped after each test, as the next test's KeychainApplication starts it again.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * This is open so that a subclass can use a service set up in another way. It is installed
     * before each test.
     */
    open val service = EntranceService()
    private val scenarios = mutableListOf<ActivityScenario<KeychainActivity>>()

    @Before
    fun installService() = service.install()

    @After
    fun stopApp() {
        // Every activity a test launched is closed before Koin stops, so none of them is still
        // alive in the next test.
        scenarios.forEach { it.close() }
        stopKoin()
    }

    /**
     * runBlocking makes the save finish before the test goes on. Each call uses a new UserCache.
     */
    fun saveAccess(value: String?) = runBlocking { UserCache().set(value) }

    fun savedAccess() = runBlocking { UserCache().getAccess() }

    fun launch(link: String? = null, intent: Intent? = null): ActivityScenario<KeychainActivity> {
        // A given intent wins, and the link is then ignored. Otherwise a null link starts with
        // ACTION_MAIN and no data, and a link starts with ACTION_VIEW and its URI as the data.
        val start = intent ?: Intent(ApplicationProvider.getApplicationContext(), KeychainActivity::class.java)
            .setAction(if (link == null) Intent.ACTION_MAIN else Intent.ACTION_VIEW)
            .setData(link?.let(Uri::parse))
        return ActivityScenario.launch<KeychainActivity>(start).also { scenarios += it }
    }

    /**
     * The unmerged tree gives each text its own node, even inside a merged clickable row.
     */
    fun texts(text: String) = compose.onAllNodesWithText(text, useUnmergedTree = true)

    fun icons(description: String) = compose.onAllNodesWithContentDescription(description, useUnmergedTree = true)

    /**
     * Gives 0 for no match, where an assertion on the collection would throw instead.
     */
    fun SemanticsNodeInteractionCollection.count() = fetchSemanticsNodes().size

    /**
     * waitUntil throws after 10 s, which fails the test.
     */
    fun waitFor(nodes: () -> SemanticsNodeInteractionCollection) =
        compose.waitUntil(10_000) { idle(); nodes().count() > 0 }

    fun waitGone(nodes: () -> SemanticsNodeInteractionCollection) =
        compose.waitUntil(10_000) { idle(); nodes().count() == 0 }

    fun click(text: String) {
        // The wait lets a text that is not yet composed appear before the click. With several
        // matches, the first one is clicked.
        waitFor({ texts(text) })
        texts(text).onFirst().performClick()
    }

    fun screenshot(scenario: ActivityScenario<KeychainActivity>): Bitmap {
        // onActivity runs its block before it returns, so bitmap is set by the time it is read.
        lateinit var bitmap: Bitmap
        scenario.onActivity { activity ->
            val root = activity.window.decorView
            // The decor view must already be laid out, because createBitmap rejects a zero width
            // or height.
            bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
        }
        return bitmap
    }

    /** Every text and icon description on screen, in layout order, dialogs and menus included. */
    fun screenTexts(): List<String> {
        // Visits depth first: the node's texts, then its descriptions in brackets, then
        // "[spinner]" if it has progress info, then its children. For example, a root with a child
        // described as "Refresh" gives ["[Refresh]"].
        fun walk(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().map { "[$it]" } +
                listOfNotNull(node.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo)?.let { "[spinner]" }) +
                node.children.flatMap(::walk)
        // Each window has its own semantics root, and the roots are walked in turn.
        return compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap(::walk)
    }

    /**
     * Runs the main-looper tasks that are due now, without moving the clock.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Moves the looper clock on by millis and runs whatever comes due. For example,
     * passTime(3_000) fires a 3-second delay.
     */
    fun passTime(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The login page's WebView, found in the activity's views. */
    fun webView(scenario: ActivityScenario<KeychainActivity>): WebView? {
        // If there are several WebViews, the last one met depth first is kept. The result is null
        // if there is none.
        var found: WebView? = null
        fun walk(view: View) {
            if (view is WebView) found = view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        scenario.onActivity { walk(it.window.decorView) }
        return found
    }
}
