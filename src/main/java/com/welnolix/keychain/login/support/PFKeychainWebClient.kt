package com.welnolix.keychain.login.support

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Reports the login page's load and failure. A page that failed also finishes, so onLoaded is
 * called only for a page that did not fail.
 */
internal class PFKeychainWebClient(
    private val onLoaded: () -> Unit,
    private val onError: () -> Unit
) : WebViewClient() {

    private var isFailed = false

    override fun onPageFinished(view: WebView?, url: String?) {
        if (!isFailed) onLoaded()
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        if (request?.isForMainFrame != false) {
            isFailed = true
            onError()
        }
    }
}
