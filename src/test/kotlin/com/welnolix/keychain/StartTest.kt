package com.welnolix.keychain

import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun showsSplashLogo() {
        compose.mainClock.autoAdvance = false
        launch()
        println(screenTexts())
        waitFor({ icons("Logo") })
        compose.mainClock.autoAdvance = true
        repeat(3) { println(screenTexts()); Thread.sleep(300); idle() }
    }
}
