/*
 * Sends one Firebase Analytics event per call and uses the type's value as the event name.
 */
package com.welnolix.utility.logging

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsEventLogger {

    fun log(analyticsEventType: AnalyticsEvent.Type, context: Context) {
        val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

        val bundle = Bundle()
        // The one parameter is keyed by value and holds the enum constant's name, so
        // OPENED_WITH_QR gives the pair "open_with_qr" and "OPENED_WITH_QR".
        bundle.putString(analyticsEventType.value, analyticsEventType.name)
        analytics.logEvent(analyticsEventType.value, bundle)
    }
}
