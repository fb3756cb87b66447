/*
 * Sealed outcome type holding either a value or an error, which callers read by destructuring into
 * (value, error).
 */
package com.welnolix.keychain.supporting.result

sealed class Result<out V, out E> {
    abstract operator fun component1(): V?
    abstract operator fun component2(): E?
}
