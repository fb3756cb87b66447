/*
 * Sealed analytics event tagged with a Type, whose value string becomes the logged event name.
 */
package com.welnolix.utility.logging

sealed class AnalyticsEvent(val type: Type) {
    enum class Type(val value: String, name: String) {
        OPENED_WITH_QR("open_with_qr", "Opened with QR"),
        OPENED_WITH_BUTTON("open_with_button", "Opened with button");
    }
}
