/*
 * Lists the two settings choices: changing the theme and logging out.
 */
package com.welnolix.keychain.models

enum class SettingsOption {
    THEME,
    LOG_OUT
}
