/*
 * Holds the login endpoint address as a single compile-time constant string.
 */
package com.welnolix.keychain.models

object EnvConfig {
    const val login = "https://app.service-host.example/mobile/auth/login/"
}
