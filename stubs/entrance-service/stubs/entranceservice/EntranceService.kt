/*
 * Stand-in for the entrance service (api.entrance-service.example), a server that can't be had
 * here. It serves EntranceClient's two paths from a data file (entrance-service.json beside this
 * file) and keeps each entrance's open state:
 * - GET /get-available-grouped-list answers the locations as they stand now;
 * - POST /perform-request?entrance_id=ID&action=open|close accepts an action that the entrance
 *   lists in its "actions", sets its is_open and answers {"status":"success"}; any other action
 *   is refused with 403 {"status":"refused"}, an unknown entrance gets 404;
 * - a request without the sherlockist-auth cookie gets 401; while isReachable is false every
 *   request fails as a lost connection; each answer takes latencyMillis.
 * The app reaches it through its own HttpClient: install() puts a MockEngine in the place of the
 * client's engine, nothing else.
 */
package stubs.entranceservice

import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.MockRequestHandleScope
import io.ktor.client.engine.mock.respond
import io.ktor.client.request.HttpRequestData
import io.ktor.client.request.HttpResponseData
import io.ktor.http.CookieEncoding
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import io.ktor.http.decodeCookieValue
import io.ktor.http.parseClientCookiesHeader
import kotlinx.coroutines.delay
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import java.net.ConnectException

class EntranceService(data: String = defaultData()) {

    private var root: JsonElement = Json.parseToJsonElement(data)

    @Volatile
    var isReachable = true

    @Volatile
    var latencyMillis = 0L

    /** The access value of the last request. */
    @Volatile
    var lastAccess: String? = null

    /** Puts this service's engine in the place of the app's HttpClient engine. */
    fun install() = loadKoinModules(module { single<HttpClientEngine> { engine() } })

    fun engine(): HttpClientEngine = MockEngine { request ->
        delay(latencyMillis)
        handle(request)
    }

    @Synchronized
    fun isOpen(entranceId: String): Boolean? = find(root, entranceId)?.get(IS_OPEN)?.jsonPrimitive?.boolean

    @Synchronized
    private fun MockRequestHandleScope.handle(request: HttpRequestData): HttpResponseData {
        if (!isReachable) throw ConnectException("entrance service unreachable")
        val access = request.headers.getAll(HttpHeaders.Cookie).orEmpty()
            .firstNotNullOfOrNull { parseClientCookiesHeader(it)[COOKIE] }
            ?.let { decodeCookieValue(it, CookieEncoding.URI_ENCODING) }
        lastAccess = access
        if (access.isNullOrEmpty()) return answer(HttpStatusCode.Unauthorized, status("unauthorized"))
        return when (request.method to request.url.encodedPath) {
            HttpMethod.Get to "/get-available-grouped-list" -> answer(HttpStatusCode.OK, root.toString())
            HttpMethod.Post to "/perform-request" ->
                perform(request.url.parameters["entrance_id"].orEmpty(), request.url.parameters["action"])
            else -> answer(HttpStatusCode.NotFound, status("not_found"))
        }
    }

    private fun MockRequestHandleScope.perform(entranceId: String, action: String?): HttpResponseData {
        val entrance = find(root, entranceId) ?: return answer(HttpStatusCode.NotFound, status("not_found"))
        val actions = entrance["actions"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
        if (action !in actions) return answer(HttpStatusCode.Forbidden, status("refused"))
        root = withOpenState(root, entranceId, action == OPEN)
        return answer(HttpStatusCode.OK, status("success"))
    }

    private fun find(element: JsonElement, entranceId: String): JsonObject? = when (element) {
        is JsonObject -> if (element.isEntrance(entranceId)) element
            else element.values.firstNotNullOfOrNull { find(it, entranceId) }
        is JsonArray -> element.firstNotNullOfOrNull { find(it, entranceId) }
        else -> null
    }

    private fun withOpenState(element: JsonElement, entranceId: String, isOpen: Boolean): JsonElement =
        when (element) {
            is JsonObject -> if (element.isEntrance(entranceId)) JsonObject(element + (IS_OPEN to JsonPrimitive(isOpen)))
                else JsonObject(element.mapValues { withOpenState(it.value, entranceId, isOpen) })
            is JsonArray -> JsonArray(element.map { withOpenState(it, entranceId, isOpen) })
            else -> element
        }

    private fun JsonObject.isEntrance(entranceId: String) =
        (this["entrance_id"] as? JsonPrimitive)?.content == entranceId

    private fun MockRequestHandleScope.answer(code: HttpStatusCode, body: String) =
        respond(body, code, headersOf(HttpHeaders.ContentType, "application/json"))

    private fun status(value: String) = JsonObject(mapOf("status" to JsonPrimitive(value))).toString()

    companion object {
        private const val COOKIE = "sherlockist-auth"
        private const val IS_OPEN = "is_open"
        private const val OPEN = "open"

        fun defaultData(): String =
            EntranceService::class.java.getResource("/entrance-service.json")!!.readText()
    }
}
