/*
 * Wraps one AdjustAttributionCache so it can be passed as one value.
 */
package app.config.request

import adjust.attribution.AdjustAttributionCache

internal class RepositoryHolder(
    internal val repository: AdjustAttributionCache
)
