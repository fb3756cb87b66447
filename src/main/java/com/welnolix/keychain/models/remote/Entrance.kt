/*
 * Turns a serialized entrance record into values the app uses: known rules, a cooldown in seconds,
 * an open or closed state and a display type. The raw string fields stay as received, and the
 * nested enums interpret them, with rules and cooldown worked out once at construction.
 */
package com.welnolix.keychain.models.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Entrance(
    @SerialName("entrance_id") val id: String,
    val name: String,
    @SerialName("entrance_type") val _type: String,
    val actions: List<String>,
    @SerialName("rules") val _rules: List<String>,
    @SerialName("icon_url") val iconUrl: String,
    @SerialName("is_open") val isOpen: Boolean
) {
    // Unknown rule names are skipped
    private val entranceRules: List<Rules> = _rules.mapNotNull {
        // Names are uppercased before lookup, so "cooldown_5" matches COOLDOWN_5.
        runCatching { Rules.valueOf(it.uppercase()) }.getOrNull()
    }

    private val cooldownRules: List<Rules> = entranceRules.filter {
        it == Rules.COOLDOWN_10 || it == Rules.COOLDOWN_5 || it == Rules.COOLDOWN_3
    }

    /**
     * The first cooldown rule in server order wins, so ["sequence","cooldown_5","cooldown_10"]
     * gives 5, and a list with no cooldown rule gives 3.
     */
    val cooldownSeconds: Int = cooldownRules.firstOrNull()?.asSeconds() ?: Rules.Constants.DEFAULT_COOLDOWN

    val imageUrl: String = iconUrl

    val state: State = if (isOpen) State.OPEN else State.CLOSED

    /**
     * Worked out again on each access from the raw type string and the action count.
     */
    val type: Type get() =
        if (_type.uppercase() == Type.DOORS.name) {
            // Any type other than doors, unknown ones included, falls through to GATES.
            if (actions.size == 2) Type.TOGGLE_DOORS else Type.DOORS
        } else Type.GATES

    enum class Type {
        DOORS,
        GATES,
        TOGGLE_DOORS
    }

    enum class State {
        OPEN,
        CLOSED;

        fun asBoolean() = this == OPEN

        fun asAction(): Action = when (this) {
            OPEN -> Action.OPEN
            CLOSED -> Action.CLOSE
        }

        fun toggle(): State = when (this) {
            OPEN -> CLOSED
            CLOSED -> OPEN
        }
    }

    enum class Action {
        OPEN,
        CLOSE
    }

    enum class ErrorType {
        PERMISSION,
        CONNECTION,
        LOCATION
    }

    enum class Rules {
        COOLDOWN_10,
        COOLDOWN_5,
        COOLDOWN_3,
        SEQUENCE;

        /**
         * The else branch also covers SEQUENCE, but cooldownRules only holds the three cooldown
         * rules.
         */
        fun asSeconds() = when (this) {
            COOLDOWN_10 -> Constants.COOLDOWN_10
            COOLDOWN_5 -> Constants.COOLDOWN_5
            else -> Constants.COOLDOWN_3
        }

        object Constants {
            const val DEFAULT_COOLDOWN = 3
            const val COOLDOWN_10 = 10
            const val COOLDOWN_5 = 5
            const val COOLDOWN_3 = 3
        }
    }
}
