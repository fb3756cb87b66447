/*
 * Pairs each of the three features with a fixed lowercase route string.
 */
package com.welnolix.keychain.models

enum class Feature(val route: String) {
    SPLASH("splash"),
    LOGIN("login"),
    HOME("home")
}
