/*
 * Unit tests of the values Entrance derives from its fields, built without the app.
 */
package com.welnolix.keychain.models.remote

import org.junit.Assert.assertEquals
import org.junit.Test

class EntranceRulesTest {

    private fun entrance(type: String, actions: List<String> = listOf("open"), rules: List<String> = emptyList(), isOpen: Boolean = false) =
        Entrance("1", "Door", type, actions, rules, "", isOpen)

    @Test
    fun typeComesFromEntranceTypeAndActionCount() {
        // The type name is matched without regard to case. Doors with two actions become
        // TOGGLE_DOORS. Gates and an unknown type such as "barrier" become GATES.
        assertEquals(Entrance.Type.DOORS, entrance("Doors").type)
        assertEquals(Entrance.Type.TOGGLE_DOORS, entrance("doors", listOf("open", "close")).type)
        assertEquals(Entrance.Type.GATES, entrance("gates", listOf("open", "close")).type)
        assertEquals(Entrance.Type.GATES, entrance("barrier").type)
    }

    @Test
    fun firstCooldownRuleWinsAndThreeSecondsIsTheDefault() {
        // Rules that are not cooldowns are skipped, and the first cooldown rule is used whatever
        // its case. With no cooldown rule, the default is 3 seconds.
        assertEquals(5, entrance("doors", rules = listOf("sequence", "Cooldown_5", "cooldown_10")).cooldownSeconds)
        assertEquals(10, entrance("doors", rules = listOf("unknown", "cooldown_10")).cooldownSeconds)
        assertEquals(3, entrance("doors", rules = listOf("sequence")).cooldownSeconds)
        assertEquals(3, entrance("doors").cooldownSeconds)
    }

    @Test
    fun stateFollowsIsOpen() {
        assertEquals(Entrance.State.OPEN, entrance("doors", isOpen = true).state)
        assertEquals(Entrance.State.CLOSED, entrance("doors").state)
        // OPEN toggles to CLOSED, whose action is CLOSE.
        assertEquals(Entrance.Action.CLOSE, Entrance.State.OPEN.toggle().asAction())
    }
}
