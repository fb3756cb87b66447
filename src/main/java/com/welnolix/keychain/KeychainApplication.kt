package com.welnolix.keychain

import android.app.Application
import android.content.Context
import com.welnolix.keychain.models.ClientInfo
import com.welnolix.keychain.models.EnvConfig
import com.welnolix.keychain.supporting.dependencies.init
import org.koin.dsl.module

/**
 * onCreate invoked before anything else in App life cycle.
 * Good to do configuration in here
 * Do not perform anything heavy
 */
internal class KeychainApplication : Application() {

    companion object {

        //Native library providing the OAuth data
        private const val OAUTH_DATA_KEYS = "keys"
    }

    /**
     * The library is loaded while the instance is constructed, so the external getters below are
     * bound before onCreate calls them. A failed load throws UnsatisfiedLinkError here.
     */
    init {
        System.loadLibrary(OAUTH_DATA_KEYS)
    }

    override fun onCreate() {
        super.onCreate()

        init(config = EnvConfig, clientInfo = ClientInfo(
            id = getClientId(),
            secret = getClientSecret(),
            seed = getSeed()
        ), null) {
            modules(
                module {
                    // Context resolves to this Application instance, which lives as long as the
                    // process.
                    single<Context> { this@KeychainApplication }
                }
            )
        }
    }

    private external fun getHost(): String

    private external fun getClientId(): String

    private external fun getClientSecret(): String

    private external fun getSeed(): String
}
