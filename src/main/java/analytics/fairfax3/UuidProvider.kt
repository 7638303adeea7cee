/*
 * Returns a persistent random UUID, creating and storing one on first use.
 */
package analytics.fairfax3

import consent.storage.ConsentStorage
import java.util.UUID

internal class UuidProvider(private val storage: ConsentStorage) {
    fun getOrCreateUuid(): String {
        val existing: String? = storage.getPrefs().getString("uuid").get()
        // Later calls reuse the stored value, so the id stays stable.
        if (existing != null) return existing
        val new = UUID.randomUUID().toString()
        storage.getPrefs().getString("uuid").set(new)
        return new
    }
}
