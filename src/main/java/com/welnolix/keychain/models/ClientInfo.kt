/*
 * Bundles an id, secret and seed string into one immutable value with field-by-field equality.
 */
package com.welnolix.keychain.models

data class ClientInfo(val id: String, val secret: String, val seed: String)
