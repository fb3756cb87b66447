/*
 * Failure case of Result, holding one error and compared by that error alone.
 */
package com.welnolix.keychain.supporting.result

class Err<out E>(val error: E) : Result<Nothing, E>() {
    /**
     * Destructuring as (value, error) gives null first, so callers tell failure apart by a
     * non-null second component.
     */
    override operator fun component1(): Nothing? = null
    override operator fun component2(): E = error

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class check means an Err never equals an Ok, even when both hold the same payload.
        if (other == null || this::class != other::class) return false
        other as Err<*>
        if (error != other.error) return false
        return true
    }

    /**
     * A null error hashes to 0.
     */
    override fun hashCode(): Int = error?.hashCode() ?: 0

    override fun toString(): String = "Err($error)"
}
