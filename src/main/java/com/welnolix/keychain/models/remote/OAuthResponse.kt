/*
 * Holds access and refresh tokens read from snake_case JSON keys; decoding fails if either is
 * missing.
 */
package com.welnolix.keychain.models.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OAuthResponse(
    @SerialName("access_token")
    val accessToken: String,
    @SerialName("refresh_token")
    val refreshToken: String,
)
