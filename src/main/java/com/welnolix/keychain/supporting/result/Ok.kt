/*
 * Success case of Result, holding one value and compared by that value alone.
 */
package com.welnolix.keychain.supporting.result

class Ok<out V>(val value: V) : Result<V, Nothing>() {
    override operator fun component1(): V = value
    /**
     * Destructuring as (value, error) gives null second, so a success yields (value, null).
     */
    override operator fun component2(): Nothing? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class check means an Ok never equals an Err, even when both hold the same payload.
        if (other == null || this::class != other::class) return false
        other as Ok<*>
        if (value != other.value) return false
        return true
    }

    /**
     * A null value hashes to 0.
     */
    override fun hashCode(): Int = value?.hashCode() ?: 0

    override fun toString(): String = "Ok($value)"
}
