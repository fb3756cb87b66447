package com.welnolix.keychain.supporting.store

import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory

internal object StoreHelper {
    /**
     * Returns the shared DefaultStoreFactory object; no new factory per call.
     */
    fun factory(): StoreFactory = DefaultStoreFactory
}
