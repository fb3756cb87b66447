/*
 * Serializable group of entrances; sortOrder maps to the key sort_order, and isExpanded defaults
 * to false when absent.
 */
package com.welnolix.keychain.models.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Group(
    val name: String,
    @SerialName("sort_order") val sortOrder: Int,
    val entrances: List<Entrance>,
    val isExpanded: Boolean = false,
)
