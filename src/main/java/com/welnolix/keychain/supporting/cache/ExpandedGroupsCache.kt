/*
 * Persists the names of expanded groups in Settings as one comma-joined string under a single key.
 * set and remove each load the full set through get, change it and write the whole string back,
 * and all three run on the injected IO dispatcher.
 */
package com.welnolix.keychain.supporting.cache

import com.welnolix.keychain.supporting.dependencies.InjectableDispatcher
import com.russhwolf.settings.Settings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class ExpandedGroupsCache : KoinComponent {
  /**
   * Both fields are resolved from Koin while the object is being built, so Koin must already be
   * started.
   */
  private val settings: Settings = getKoin().get()
  private val ioDispatcher: CoroutineDispatcher = get(InjectableDispatcher.IO)

  /**
   * Adding a name that is already present leaves the set unchanged but still rewrites the string.
   */
  suspend fun set(group: String) {
    withContext(ioDispatcher) {
      val groups = this@ExpandedGroupsCache.get().toMutableSet()
      groups.add(group)
      settings.putString(GROUPS_KEY, asString(groups))
    }
  }

  suspend fun remove(group: String) {
    withContext(ioDispatcher) {
      val groups = this@ExpandedGroupsCache.get().toMutableSet()
      groups.remove(group)
      settings.putString(GROUPS_KEY, asString(groups))
    }
  }

  suspend fun get(): Set<String> {
    return withContext(ioDispatcher) {
      settings.getStringOrNull(GROUPS_KEY)?.let {
        asSet(it)
      } ?: emptySet()
    }
  }

  /**
   * Names are joined with no escaping, so {"a","b"} is stored as "a,b" and reads back intact only
   * while no name contains a comma.
   */
  private fun asString(groups: Set<String>): String {
    return groups.joinToString(",")
  }

  private fun asSet(groups: String): Set<String> {
    // An empty string is an empty set, not one group with an empty name.
    return if (groups.isEmpty()) emptySet() else groups.split(",").toSet()
  }

  companion object {
    private const val GROUPS_KEY = "groups"
  }
}
