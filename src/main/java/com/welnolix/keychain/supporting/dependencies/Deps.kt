/*
 * Holds one shared string constant for naming a dependency.
 */
package com.welnolix.keychain.supporting.dependencies

internal object Deps {
    const val URL_SESSION = "urlSession"
}
