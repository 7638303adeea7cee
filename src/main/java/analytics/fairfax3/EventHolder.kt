/*
 * Holds a single ConsentStorage value under the name event.
 */
package analytics.fairfax3

import consent.storage.ConsentStorage

internal class EventHolder(
    val event: ConsentStorage
)
