/*
 * Decodes a response whose optional status becomes null when the field is absent.
 */
package com.welnolix.keychain.models.remote

import kotlinx.serialization.Serializable

@Serializable
data class ActionResponse(val status: String? = null)
