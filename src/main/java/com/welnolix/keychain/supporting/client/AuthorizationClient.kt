/*
 * Builds authorization headers and a cookie value from the access token in the injected UserCache,
 * and runs HttpClient request blocks with one retry on token errors. requestAuthorized runs the
 * block and wraps its value in Ok; any throwable goes to handleRetry. handleRetry wraps
 * non-ResponseException errors in Err and passes the rest to handleResponseRetry. Only a 400 whose
 * message contains one of the two companion strings reaches performRetry, which runs the same
 * block once more.
 */
package com.welnolix.keychain.supporting.client

import com.welnolix.keychain.supporting.cache.UserCache
import com.welnolix.keychain.supporting.network.ClientUnauthorized
import com.welnolix.keychain.supporting.network.InvalidResponse
import com.welnolix.keychain.supporting.result.Err
import com.welnolix.keychain.supporting.result.Ok
import com.welnolix.keychain.supporting.result.Result
import io.ktor.client.HttpClient
import io.ktor.client.features.ResponseException
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

abstract class AuthorizationClient : KoinComponent {
    /**
     * Resolved from Koin when the instance is built, so a UserCache definition must be registered
     * before any subclass is created.
     */
    private val cache: UserCache = get()

    suspend fun getAuthHeaders(): Map<String, String> {
        // With no stored token the result is an empty map, not headers with a blank value.
        val token = cache.getAccess() ?: return emptyMap()
        return mapOf(
                "sherlockist-auth" to token,
                "domain" to ".service.example"
        )
    }

    suspend fun getAuthCookie(): String{
        // A missing token yields an empty string instead of null.
        return cache.getAccess() ?: ""
    }

    /**
     * This is a member extension, so it can only be called on an HttpClient from inside a
     * subclass.
     */
    suspend fun <T> HttpClient.requestAuthorized(block: suspend HttpClient.() -> T): Result<T, Throwable> {
        return try {
            val response = block(this)
            Ok(response)
        } catch (ex: Throwable) {
            handleRetry(this, block, ex)
        }
    }

    private suspend fun <T> handleRetry(
            httpClient: HttpClient,
            block: suspend HttpClient.() -> T,
            throwable: Throwable): Result<T, Throwable> {
        return if (throwable is ResponseException) {
            handleResponseRetry(httpClient, block, throwable)
        } else {
            Err(throwable)
        }
    }

    // A 400 caused by an expired or invalid token is retried once; other 400s are invalid responses.
    private suspend fun <T> handleResponseRetry(
            httpClient: HttpClient, block: suspend HttpClient.() -> T,
            responseException: ResponseException
    ): Result<T, Throwable> {
        // For any status other than 400, the original ResponseException is returned as Err.
        return if (responseException.response.status.value == 400) {
            if (responseException.message?.contains(EXCEPTION_MESSAGE_TOKEN_EXPIRED) == true
                    || responseException.message?.contains(EXCEPTION_MESSAGE_TOKEN_NOT_VALID) == true
            ) {
                performRetry(httpClient, block)
            } else {
                Err(InvalidResponse)
            }
        } else {
            Err(responseException)
        }
    }

    private suspend fun <T> performRetry(
            httpClient: HttpClient, block: suspend HttpClient.() -> T
    ): Result<T, Throwable> {
       return  performBlock(httpClient, block)
    }

    private suspend fun <T> performBlock(
            httpClient: HttpClient, block: suspend HttpClient.() -> T
    ): Result<T, Throwable> {
        return try {
            val response = block(httpClient)
            Ok(response)
        } catch (ex: Throwable) {
            // Whatever the second attempt throws, even an error unrelated to the response, the
            // result is Err(ClientUnauthorized).
            Err(ClientUnauthorized)
        }
    }

    companion object {
        /**
         * Both strings are matched as case-sensitive substrings of the exception message.
         */
        private const val EXCEPTION_MESSAGE_TOKEN_EXPIRED = "Token has expired"
        private const val EXCEPTION_MESSAGE_TOKEN_NOT_VALID = "Access token is not valid"
    }
}
