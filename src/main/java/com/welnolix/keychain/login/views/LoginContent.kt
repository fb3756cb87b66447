package com.welnolix.keychain.login.views

import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.welnolix.keychain.login.support.PFKeychainLoginInterface
import com.welnolix.keychain.login.support.PFKeychainWebClient

@Composable
internal fun LoginContent(
    onLoaded: () -> Unit,
    onError: () -> Unit,
    onPayload: (String) -> Unit,
    url: String
) {
    // The client and interface are set up once, when the view is made; update loads the url again
    // only when it changes. Pages reach onPayload through window.mobile.postMessage.
    AndroidView(
        factory = { context ->
            WebView(context).also {
                it.settings.javaScriptEnabled = true
                it.webViewClient = PFKeychainWebClient(onLoaded = onLoaded, onError = onError)
                it.addJavascriptInterface(
                    PFKeychainLoginInterface(onPayload),
                    PFKeychainLoginInterface.EVENT_HANDLE
                )
            }
        },
        modifier = Modifier.fillMaxSize(),
        update = {
            it.loadUrl(url)
        }
    )
}
