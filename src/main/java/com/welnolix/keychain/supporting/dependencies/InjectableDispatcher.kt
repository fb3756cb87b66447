/*
 * Defines two Koin string qualifiers that tell apart the main-thread and background dispatchers
 * when either is injected.
 */
package com.welnolix.keychain.supporting.dependencies

import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.qualifier

internal object InjectableDispatcher {
    /** Main thread */
    val MAIN: StringQualifier = qualifier("dispatchers_main")

    /** Background thread */
    val IO: StringQualifier = qualifier("dispatchers_io")
}
