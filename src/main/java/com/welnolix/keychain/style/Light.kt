/*
 * Defines the light colour palette as a second anonymous PFKeychainTheme, exposed as the
 * module-internal value pfKeychainLight, with the same members as pfKeychainDark. Each getter
 * builds its Color from a 0xAARRGGBB literal on every read, and every alpha byte is FF, so all
 * colours are opaque. The selected-branch colours, primaryButtonColor, progressIndicatorColor and
 * both action colours are the same literals as in the dark palette.
 */
package com.welnolix.keychain.style

import androidx.compose.ui.graphics.Color

internal val pfKeychainLight: PFKeychainTheme = object: PFKeychainTheme {
  override val backgroundColor: Color
    get() = Color(0xFFFFFFFF)
  override val headerTextColor: Color
    get() = Color(0xFF222222)
  override val branchBorderColor: Color
    get() = Color(0xFF555555)
  override val branchSelectedBorderColor: Color
    get() = Color(0xFFE1BEE7)
  override val branchTextColor: Color
    get() = Color(0xFF555555)
  override val branchSelectedTextColor: Color
    get() = Color(0xFF6A0080)
  // Matches backgroundColor, as a separate literal.
  override val branchBackgroundColor: Color
    get() = Color(0xFFFFFFFF)
  override val branchSelectedBackgroundColor: Color
    get() = Color(0xFFE1BEE7)
  // headerTextColor, iconColor, settingsTextColor and errorTextColor all use this same value.
  override val iconColor: Color
    get() = Color(0xFF222222)
  override val entranceTextColor: Color
    get() = Color(0xFF003D33)
  override val entranceBackgroundColor: Color
    get() = Color(0xFFE0F2F1)
  override val entranceBackgroundColorActive: Color
    get() = Color(0xFF80CBC4)
  // Same value as entranceBackgroundColorActive.
  override val entranceBorderColor: Color
    get() = Color(0xFF80CBC4)
  // Same value as entranceTextColor.
  override val entranceIconColor: Color
    get() = Color(0xFF003D33)
  override val entranceRippleColor: Color
    get() = Color(0xFF00838F)
  override val settingsTextColor: Color
    get() = Color(0xFF222222)
  override val errorTextColor: Color
    get() = Color(0xFF222222)
  override val primaryButtonColor: Color
    get() = Color(0xFF008384)
  override val primaryButtonDisabledColor: Color
    get() = Color(0xFF92C9C9)
  override val primaryButtonTextColor: Color
    get() = Color(0xFFFFFFFF)
  override val secondaryButtonColor: Color
    get() = Color(0xFFE5E5E5)
  override val secondaryButtonDisabledColor: Color
    get() = Color(0xFFF8F8F8)
  override val secondaryButtonTextColor: Color
    get() = Color(0xFF222222)
  override val progressIndicatorColor: Color
    get() = Color(0xFF008384)
  override val snackbarBackgroundColor: Color
    get() = Color(0xFF222222)
  override val snackbarContentColor: Color
    get() = Color(0xFFFFFFFF)
  override val snackbarActionColor: Color
    get() = Color(0xFF00FCFF)
  // The three alert colours repeat the three snackbar colours one for one.
  override val alertBackgroundColor: Color
    get() = Color(0xFF222222)
  override val alertContentColor: Color
    get() = Color(0xFFFFFFFF)
  override val alertActionColor: Color
    get() = Color(0xFF00FCFF)
}
