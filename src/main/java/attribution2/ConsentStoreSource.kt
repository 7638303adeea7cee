/*
 * Adds the attribution cache that backs the consent state.
 */
package attribution2

import adjust.attribution.AdjustAttributionCache

interface ConsentStoreSource : ConsentState {
    val storage: AdjustAttributionCache
}
