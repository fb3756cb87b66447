/*
 * Exchanges an authorization code or a refresh token for an OAuth token response over HTTP. Each
 * public method builds a POST form with a companion builder, runs it on the injected HttpClient
 * inside requestCatching, and wraps the decoded OAuthResponse in Ok. A ResponseException becomes
 * Err through handle. The config, client credentials and HTTP client are resolved from Koin when
 * an instance is constructed, so those definitions must be registered first.
 */
package com.welnolix.keychain.supporting.client

import com.welnolix.keychain.models.ClientInfo
import com.welnolix.keychain.models.EnvConfig
import com.welnolix.keychain.models.remote.OAuthResponse
import com.welnolix.keychain.supporting.network.handle
import com.welnolix.keychain.supporting.network.requestCatching
import com.welnolix.keychain.supporting.result.Err
import com.welnolix.keychain.supporting.result.Ok
import com.welnolix.keychain.supporting.result.Result

import io.ktor.client.HttpClient
import io.ktor.client.features.ResponseException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.Parameters

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class UserClient : KoinComponent {

    /**
     * Each field calls get() during construction, so a missing Koin definition makes creating a
     * UserClient fail.
     */
    private val envConfig: EnvConfig = get()
    private val clientInfo: ClientInfo = get()
    private val client: HttpClient = get()

    suspend fun getAccessToken(code: String): Result<OAuthResponse, Throwable> {
        // The second lambda maps only ResponseException into Err; any other throwable is left to
        // requestCatching.
        return client.requestCatching(
            {
                // HttpStatement pairs the prepared builder with this same client; receive executes
                // it and deserializes the body into OAuthResponse, so a body of another shape
                // throws inside the first lambda.
                Ok(
                    HttpStatement(
                        accessTokenRequest(
                            envConfig,
                            clientInfo,
                            code
                        ),
                        this@UserClient.client
                    ).receive<OAuthResponse>()
                )
            },
            { e: ResponseException -> Err(e.handle()) }
        )
    }

    /**
     * Same flow as getAccessToken; only the form from refreshTokenRequest differs.
     */
    suspend fun getRefreshToken(refreshToken: String): Result<OAuthResponse, Throwable> {
        return client.requestCatching(
            {
                Ok(
                    HttpStatement(
                        refreshTokenRequest(
                            envConfig,
                            clientInfo,
                            refreshToken
                        ),
                        this@UserClient.client
                    ).receive<OAuthResponse>()
                )
            },
            { e: ResponseException -> Err(e.handle()) }
        )
    }

    /**
     * REFRESH_GRANT_TYPE holds the same key as GRANT_TYPE, and REFRESH_GRANT_TYPE_ACCESS_TOKEN the
     * same text as REFRESH_TOKEN, so the refresh form sends grant_type=refresh_token beside a
     * refresh_token field.
     */
    private object FormParams {
        const val GRANT_TYPE = "grant_type"
        const val GRANT_TYPE_ACCESS_TOKEN = "access_token"
        const val REFRESH_GRANT_TYPE = "grant_type"
        const val REFRESH_GRANT_TYPE_ACCESS_TOKEN = "refresh_token"
        const val CLIENT_ID = "client_id"
        const val CLIENT_SECRET = "client_secret"
        const val CODE = "code"
        const val REFRESH_TOKEN = "refresh_token"
    }

    private object Paths {
        // The token endpoint is fixed; the config is not consulted.
        fun token(config: EnvConfig): String =
            "https://app.keychain.example/mobile/auth/login/api/employee/oauth-token"
    }

    companion object {
        /**
         * Only builds the request; nothing is sent until an HttpStatement executes it, which lets
         * callers build one without a UserClient instance.
         */
        fun accessTokenRequest(
            envConfig: EnvConfig,
            clientInfo: ClientInfo,
            code: String
        ): HttpRequestBuilder = request {
            url(Paths.token(envConfig))
            method = HttpMethod.Post
            // A form body, so the secret and the code stay out of the URL that proxies and logs
            // record.
            body = FormDataContent(Parameters.build {
                append(FormParams.GRANT_TYPE, FormParams.GRANT_TYPE_ACCESS_TOKEN)
                append(FormParams.CLIENT_ID, clientInfo.id)
                append(FormParams.CLIENT_SECRET, clientInfo.secret)
                append(FormParams.CODE, code)
            })
        }

        fun refreshTokenRequest(
            envConfig: EnvConfig,
            clientInfo: ClientInfo,
            refreshToken: String
        ): HttpRequestBuilder = request {
            url(Paths.token(envConfig))
            method = HttpMethod.Post
            // Carries the same client id and secret as the code exchange, with the refresh token
            // in place of the code.
            body = FormDataContent(Parameters.build {
                append(
                    FormParams.REFRESH_GRANT_TYPE,
                    FormParams.REFRESH_GRANT_TYPE_ACCESS_TOKEN
                )
                append(FormParams.CLIENT_ID, clientInfo.id)
                append(FormParams.CLIENT_SECRET, clientInfo.secret)
                append(FormParams.REFRESH_TOKEN, refreshToken)
            })
        }
    }
}
