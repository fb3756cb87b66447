/*
 * Passes each message a page posts through JavaScript, under the name EVENT_HANDLE, to the
 * callback given at construction.
 */
package com.welnolix.keychain.login.support

import android.webkit.JavascriptInterface

internal class PFKeychainLoginInterface(private val onLoginMessage: (String) -> Unit) {

    companion object {
        const val EVENT_HANDLE = "mobile"
    }

    @JavascriptInterface
    fun postMessage(message: String) {
        onLoginMessage(message)
    }

}
