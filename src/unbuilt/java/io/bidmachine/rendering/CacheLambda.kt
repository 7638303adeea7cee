/*
 * Every call returns the same cache instance that was given at construction.
 */
package io.bidmachine.rendering

import io.bidmachine.util.cache.AssetCache

/** Supplies the given [AssetCache]. */
internal class CacheLambda(private val cache: AssetCache) : () -> AssetCache {
    override fun invoke(): AssetCache = cache
}
