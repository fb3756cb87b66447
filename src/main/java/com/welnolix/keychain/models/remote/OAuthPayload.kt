/*
 * Decodes a nested optional payload string; any absent field falls back to null.
 */
package com.welnolix.keychain.models.remote

import kotlinx.serialization.Serializable

@Serializable
data class OAuthPayload(
    val data: Data? = null,
) {
    @Serializable
    data class Data(
        val payload: String? = null,
    )
}
