/*
 * Lists the two gate commands, OPEN and CLOSE, as plain constants.
 */
package com.pelmerio.keychainl.entrance.views

enum class GateAction {
    OPEN,
    CLOSE
}
