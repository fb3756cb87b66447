/*
 * Fetches the list of locations from a remote service and sends open actions for entrances to it,
 * using a Ktor HttpClient and a coroutine dispatcher taken from Koin. Each public call first
 * builds a request carrying the auth cookie from getAuthCookie, then sends it and decodes the
 * body. Any thrown error is wrapped in Result instead of escaping. getLocations reduces the
 * response to its locations list, and openEntrance reduces it to a Boolean.
 */
package com.welnolix.keychain.supporting.client

import com.welnolix.keychain.models.remote.ActionResponse
import com.welnolix.keychain.models.remote.Entrance
import com.welnolix.keychain.models.remote.EntranceResponse
import com.welnolix.keychain.models.remote.Location
import com.welnolix.keychain.supporting.dependencies.InjectableDispatcher
import com.welnolix.keychain.supporting.result.Err
import com.welnolix.keychain.supporting.result.Ok
import com.welnolix.keychain.supporting.result.Result
import io.ktor.client.HttpClient
import io.ktor.client.features.expectSuccess
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.cookie
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import io.ktor.util.date.GMTDate
import io.ktor.util.date.Month
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class EntranceClient : AuthorizationClient(), KoinComponent {
    /**
     * Both fields are resolved from Koin when the object is constructed, so an HttpClient and a
     * dispatcher qualified as InjectableDispatcher.IO must already be registered by then.
     */
    private val client: HttpClient = get()
    private val ioDispatcher: CoroutineDispatcher = get(InjectableDispatcher.IO)

    /**
     * An Err from the response step is passed through unchanged, so callers see the original
     * Throwable.
     */
    suspend fun getLocations(): Result<List<Location>, Throwable> = withContext(ioDispatcher) {
        when (val result = getLocationsResponse()) {
            is Ok -> Ok(result.value.locations)
            is Err -> result
        }
    }

    private suspend fun getLocationsResponse(): Result<EntranceResponse, Throwable> {
        return try {
            val request = locationRequest()
            val response = client.request<EntranceResponse>(request)
            Ok(response)
        } catch (e: Throwable) {
            Err(e)
        }
    }

    suspend fun openEntrance(entranceId: String, action: Entrance.Action): Result<Boolean, Throwable> {
        return try {
            val request = openRequest(entranceId, action)
            val response = client.request<ActionResponse>(request)
            // Only the exact string "success" yields true; any other status, such as "failed" or
            // "Success", gives Ok(false), not Err.
            val result = response.status == "success"

            Ok(result)
        } catch (e: Throwable) {
            Err(e)
        }
    }

    private suspend fun locationRequest(): HttpRequestBuilder {
        val cookieValue = getAuthCookie()
        return request {
            url(Paths.entrance())
            method = HttpMethod.Get

            cookie("sherlockist-auth", cookieValue, expires = GMTDate(0, 0, 10, 1, Month.APRIL, 2022))
        }
    }

    private suspend fun openRequest(entranceId: String, action: Entrance.Action): HttpRequestBuilder {
        val cookieValue = getAuthCookie()
        return request {
            url(Paths.action())
            method = HttpMethod.Post

            // Ktor adds these to the URL query string, not to a form body, even though the method
            // is POST.
            parameter(QueryParams.ENTRANCE_ID, entranceId)
            // The enum constant's name is lowercased, so a constant named FOO_BAR would be sent as
            // foo_bar.
            parameter(QueryParams.ACTION, action.name.lowercase())

            cookie("sherlockist-auth", cookieValue, expires = GMTDate(0, 0, 10, 1, Month.APRIL, 2022))

            // Non-2xx responses are still parsed; the status field decides the outcome
            expectSuccess = false
        }
    }

    private object QueryParams {
        const val ENTRANCE_ID = "entrance_id"
        const val ACTION = "action"
    }

    internal object Paths {
        /**
         * These are full URLs, so each request takes its scheme, host and path from them alone.
         */
        fun entrance() = "https://api.entrance-service.example/get-available-grouped-list"
        fun action() = "https://api.entrance-service.example/perform-request"
    }
}
