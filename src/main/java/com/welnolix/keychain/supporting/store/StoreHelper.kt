package com.welnolix.keychain.supporting.store

import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory

internal object StoreHelper {
    /**
     * Returns a new DefaultStoreFactory; Koin keeps the single one.
     */
    fun factory(): StoreFactory = DefaultStoreFactory()
}
