/*
 * Declares the set of named colours that a keychain theme must provide. pfKeychainDark and
 * pfKeychainLight each implement every member, so a property added here must be added to both. All
 * members are read-only Color values with no defaults.
 */
package com.welnolix.keychain.style

import androidx.compose.ui.graphics.Color

interface PFKeychainTheme {
  val backgroundColor: Color
  val headerTextColor: Color
  val branchBorderColor: Color
  val branchSelectedBorderColor: Color
  val branchTextColor: Color
  val branchSelectedTextColor: Color
  val branchBackgroundColor: Color
  val branchSelectedBackgroundColor: Color
  val iconColor: Color
  val entranceTextColor: Color
  val entranceBackgroundColor: Color
  /**
   * Both shown themes set entranceBorderColor to this same value.
   */
  val entranceBackgroundColorActive: Color
  val entranceBorderColor : Color
  val entranceIconColor: Color
  val entranceRippleColor: Color
  val settingsTextColor: Color
  val errorTextColor: Color
  val primaryButtonColor: Color
  val primaryButtonDisabledColor: Color
  val primaryButtonTextColor: Color
  val secondaryButtonColor: Color
  val secondaryButtonDisabledColor: Color
  val secondaryButtonTextColor: Color
  val progressIndicatorColor: Color
  val snackbarBackgroundColor: Color
  val snackbarContentColor: Color
  val snackbarActionColor: Color
  val alertBackgroundColor: Color
  val alertContentColor: Color
  val alertActionColor: Color
}
