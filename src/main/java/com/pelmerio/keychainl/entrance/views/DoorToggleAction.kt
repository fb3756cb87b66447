/*
 * Names the two commands a door toggle can issue.
 */
package com.pelmerio.keychainl.entrance.views

enum class DoorToggleAction {OPEN, CLOSE}
