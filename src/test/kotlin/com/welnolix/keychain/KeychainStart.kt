package com.welnolix.keychain

import android.graphics.Bitmap
import org.junit.Test
import java.io.File

/**
 * The start (README): the real app under Robolectric with its stand-ins. Optional inputs, as
 * system properties: keychain.access (an access value saved beforehand), keychain.link (a door
 * link to start with) and keychain.png (where the screenshot goes).
 */
class KeychainStart : AppTest() {

    @Test
    fun start() {
        System.getProperty("keychain.access")?.let { saveAccess(it) }
        val scenario = launch(System.getProperty("keychain.link"))
        var texts = screenTexts()
        var steady = 0
        for (step in 0 until 40) {
            Thread.sleep(250)
            idle()
            val now = screenTexts()
            steady = if (now == texts) steady + 1 else 0
            texts = now
            if (steady == 6) break
        }
        println("Screen texts:")
        texts.forEach { println("  $it") }
        val png = File(System.getProperty("keychain.png", "target/keychain-start.png")).absoluteFile
        png.parentFile?.mkdirs()
        png.outputStream().use { screenshot(scenario).compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $png")
    }
}
