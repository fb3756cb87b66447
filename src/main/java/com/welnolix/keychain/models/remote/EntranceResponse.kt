/*
 * Decodes a response whose locations list has no default, so decoding fails without it.
 */
package com.welnolix.keychain.models.remote

import kotlinx.serialization.Serializable

@Serializable
data class EntranceResponse(val locations: List<Location>)
