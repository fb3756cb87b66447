/*
 * Builds the login store by delegating all Store members to an instance made by the injected
 * StoreFactory, wired to LoginReducer and to the executor from executor().
 */
package com.welnolix.keychain.modules.login.stores

import com.arkivanov.mvikotlin.core.store.Executor
import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.core.utils.JvmSerializable
import com.welnolix.keychain.models.EnvConfig
import com.welnolix.keychain.supporting.cache.UserCache

class LoginStoreFactory(
  private val userCache: UserCache,
  private val config: EnvConfig,
  private val storeFactory: StoreFactory
) {
  /**
   * Create a simple implementation of [LoginStore].
   */
  fun create(): LoginStore =
    object : LoginStore, Store<LoginStore.Intent, LoginStore.State, LoginStore.Label> by
    storeFactory.create(
      name = "LoginStore",
      initialState = LoginStore.State(login = "https://login.example/mobile/auth/login/"),
      executorFactory = ::executor,
      reducer = LoginReducer,
    ) {}

  /**
   * Passed as executorFactory, so the store factory calls it to get its executor, which receives
   * userCache.
   */
  fun executor(): Executor<LoginStore.Intent, Unit, LoginStore.State, Result, LoginStore.Label> =
    LoginExecutor(userCache)

  /**
   * Messages from the executor to LoginReducer; each one sets a fixed combination of the three
   * State flags.
   */
  sealed class Result : JvmSerializable {
    object ValidatePayloadStarted : Result()
    object OnError : Result()
    object OnRetry : Result()
    object OnLoaded : Result()
  }
}
