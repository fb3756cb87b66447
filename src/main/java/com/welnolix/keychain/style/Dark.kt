/*
 * Defines the dark colour palette as one anonymous object that implements PFKeychainTheme and is
 * exposed as the module-internal value pfKeychainDark. Each property is a getter that builds its
 * Color from a 0xAARRGGBB literal on every read, with no stored field. Every alpha byte here is
 * FF, so all colours are fully opaque.
 */
package com.welnolix.keychain.style

import androidx.compose.ui.graphics.Color

internal val pfKeychainDark: PFKeychainTheme = object: PFKeychainTheme {
  override val backgroundColor: Color
    get() = Color(0xFF232323)
  override val headerTextColor: Color
    get() = Color(0xFFFFFFFF)
  override val branchBorderColor: Color
    get() = Color(0xFFF8F8F8)
  override val branchSelectedBorderColor: Color
    get() = Color(0xFFE1BEE7)
  override val branchTextColor: Color
    get() = Color(0xFFF8F8F8)
  override val branchSelectedTextColor: Color
    get() = Color(0xFF6A0080)
  // Matches backgroundColor, but as a separate literal, so changing one does not change the other.
  override val branchBackgroundColor: Color
    get() = Color(0xFF232323)
  // Equal to branchSelectedBorderColor, so a selected branch's border and fill share one colour.
  override val branchSelectedBackgroundColor: Color
    get() = Color(0xFFE1BEE7)
  override val iconColor: Color
    get() = Color(0xFFFFFFFF)
  override val entranceTextColor: Color
    get() = Color(0xFFE0F7FA)
  override val entranceBackgroundColor: Color
    get() = Color(0xFF005662)
  override val entranceBackgroundColorActive: Color
    get() = Color(0xFF00838F)
  // Same value as entranceBackgroundColorActive.
  override val entranceBorderColor: Color
    get() = Color(0xFF00838F)
  override val entranceIconColor: Color
    get() = Color(0xFFE0F7FA)
  override val entranceRippleColor: Color
    get() = Color(0xFFB2DFDB)
  override val settingsTextColor: Color
    get() = Color(0xFFFFFFFF)
  override val errorTextColor: Color
    get() = Color(0xFFFFFFFF)
  override val primaryButtonColor: Color
    get() = Color(0xFF008384)
  override val primaryButtonDisabledColor: Color
    get() = Color(0xFF005657)
  override val primaryButtonTextColor: Color
    get() = Color(0xFFFFFFFF)
  override val secondaryButtonColor: Color
    get() = Color(0xFF555555)
  override val secondaryButtonDisabledColor: Color
    get() = Color(0xFF454545)
  override val secondaryButtonTextColor: Color
    get() = Color(0xFFFFFFFF)
  // Same value as primaryButtonColor.
  override val progressIndicatorColor: Color
    get() = Color(0xFF008384)
  override val snackbarBackgroundColor: Color
    get() = Color(0xFF333232)
  override val snackbarContentColor: Color
    get() = Color(0xFFFFFFFF)
  override val snackbarActionColor: Color
    get() = Color(0xFF00FCFF)
  // The three alert colours repeat the three snackbar colours one for one; each must be edited on
  // its own.
  override val alertBackgroundColor: Color
    get() = Color(0xFF333232)
  override val alertContentColor: Color
    get() = Color(0xFFFFFFFF)
  override val alertActionColor: Color
    get() = Color(0xFF00FCFF)
}
