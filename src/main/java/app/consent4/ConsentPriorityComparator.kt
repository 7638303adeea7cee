package app.consent4

import fragmentation.AdNetworkAdapter

/**
 * Class that compares two CMP consumer and chose which is more important.
 */
class ConsentPriorityComparator(
    val provider: AdNetworkConsentProvider
) : Comparator<AdNetworkAdapter> {

    /**
     * Compare two ad networks adapters to decide which one is more important to pass consent.
     * Adapters with a lower consent priority value come first.
     */
    override fun compare(first: AdNetworkAdapter, second: AdNetworkAdapter): Int {
        // Ascending order: a priority of 1 sorts before 2.
        return compareValues(
            first.determineConsentPriority(provider.adsConfig),
            second.determineConsentPriority(provider.adsConfig)
        )
    }
}
