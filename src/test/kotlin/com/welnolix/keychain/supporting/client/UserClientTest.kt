/*
 * Checks the two token requests UserClient builds: their URL has no query parameters, and the
 * client secret and the grant's credential travel in the form body.
 */
package com.welnolix.keychain.supporting.client

import com.welnolix.keychain.models.ClientInfo
import com.welnolix.keychain.models.EnvConfig
import io.ktor.client.request.forms.FormDataContent
import org.junit.Assert.assertEquals
import org.junit.Test

class UserClientTest {

    private val clientInfo = ClientInfo("id-1", "secret-1", "seed-1")

    @Test
    fun tokenRequestsCarryTheirCredentialsInTheBodyNotTheUrl() {
        listOf(
            UserClient.accessTokenRequest(EnvConfig, clientInfo, "code-1") to ("code" to "code-1"),
            UserClient.refreshTokenRequest(EnvConfig, clientInfo, "refresh-1") to ("refresh_token" to "refresh-1")
        ).forEach { (request, credential) ->
            assertEquals(emptySet<String>(), request.url.parameters.names())
            val form = (request.body as FormDataContent).formData
            // The form carries client_secret and the grant's own field, code or refresh_token.
            assertEquals(listOf("secret-1", credential.second), listOf(form["client_secret"], form[credential.first]))
        }
    }
}
