package com.welnolix.keychain.supporting.dependencies

import android.content.Context
import com.russhwolf.settings.Settings
import com.russhwolf.settings.SharedPreferencesSettings
import com.welnolix.keychain.models.ClientInfo
import io.ktor.client.HttpClient
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import kotlinx.serialization.json.Json
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Android's part: Settings kept in the app's SharedPreferences, and the HttpClient with kotlinx
 * JSON on its own engine definition, so that another engine can be put in its place.
 */
internal fun platformModule(clientInfo: ClientInfo): Module = module {
    single<Settings> {
        SharedPreferencesSettings(get<Context>().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE))
    }
    single<HttpClientEngine> { OkHttp.create() }
    single<HttpClient> {
        HttpClient(get<HttpClientEngine>()) {
            install(JsonFeature) { serializer = KotlinxSerializer(Json { ignoreUnknownKeys = true }) }
        }
    }
}

private const val PREFERENCES = "keychain"
