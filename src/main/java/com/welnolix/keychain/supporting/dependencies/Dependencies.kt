/*
 * Starts Koin dependency injection. init runs the caller's declaration first, then loads three
 * modules: one holding the passed-in config, client info, URL session and two coroutine
 * dispatchers; the platform module built from the client info; and the core module. Singles share
 * one instance per Koin context, while factories build a new object on each lookup. Because init
 * calls startKoin, it should run only once per process, since starting Koin again while it is
 * running fails.
 */
package com.welnolix.keychain.supporting.dependencies

import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.welnolix.keychain.models.ClientInfo
import com.welnolix.keychain.models.EnvConfig
import com.welnolix.keychain.supporting.cache.ExpandedGroupsCache
import com.welnolix.keychain.supporting.cache.LocationCache
import com.welnolix.keychain.supporting.cache.ThemeCache
import com.welnolix.keychain.supporting.cache.UserCache
import com.welnolix.keychain.supporting.client.EntranceClient
import com.welnolix.keychain.supporting.client.UserClient
import com.welnolix.keychain.supporting.managers.LogoutManager
import com.welnolix.keychain.supporting.store.StoreHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named
import org.koin.dsl.KoinAppDeclaration
import org.koin.dsl.module

private val coreModule = module {

    // Every store created through the container shares this one StoreFactory.
    single<StoreFactory> { StoreHelper.factory() }

    factory<LifecycleRegistry> { LifecycleRegistry() }

    // Each lookup gets a new cache object, so the container never shares these instances between
    // consumers.
    factory<ThemeCache> { ThemeCache() }
    factory<UserCache> { UserCache() }
    factory<ExpandedGroupsCache> { ExpandedGroupsCache() }
    factory<LocationCache> { LocationCache() }

    factory<UserClient> { UserClient() }
    factory<EntranceClient> { EntranceClient() }

    // Unlike the clients and caches, all consumers get one shared LogoutManager.
    single<LogoutManager> { LogoutManager() }
}

fun init(
    config: EnvConfig,
    clientInfo: ClientInfo,
    urlSession: Any?,
    declaration: KoinAppDeclaration = {},
): KoinApplication {
    return startKoin {
        // Runs before modules are registered, so it can set logging or options before any
        // definitions load.
        declaration()
        modules(
            module {
                single<MainCoroutineDispatcher>(InjectableDispatcher.MAIN) { Dispatchers.Main }
                // Lookups qualified as IO resolve to Dispatchers.Default.
                single<CoroutineDispatcher>(InjectableDispatcher.IO) { Dispatchers.Default }
                // Nullable and untyped, so consumers must look it up by Deps.URL_SESSION and cast
                // it.
                single<Any?>(named(Deps.URL_SESSION)) { urlSession }
                single<EnvConfig> { config }
                single<ClientInfo> { clientInfo }
            },
            platformModule(clientInfo),
            coreModule
        )
    }
}
