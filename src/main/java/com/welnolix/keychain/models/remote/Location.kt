/*
 * Serializable location holding groups; its id maps to the location_id key.
 */
package com.welnolix.keychain.models.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Location(
    @SerialName("location_id") val id: String,
    val name: String,
    val groups: List<Group>
)
