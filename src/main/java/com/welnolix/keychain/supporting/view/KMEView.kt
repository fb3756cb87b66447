/*
 * MVIKotlin view whose Model and Event classes carry no data.
 */
package com.welnolix.keychain.supporting.view

import com.arkivanov.mvikotlin.core.view.BaseMviView

internal class KMEView : BaseMviView<KMEView.Model, KMEView.Event>() {
    class Model

    class Event
}
