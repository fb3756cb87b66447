/*
 * Lists the two appearance modes, light and dark, with no other values.
 */
package com.welnolix.keychain.models

enum class Theme { LIGHT, DARK }
