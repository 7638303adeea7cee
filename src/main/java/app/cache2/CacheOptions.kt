/*
 * Holds a caching flag and a max age; DEFAULT disables caching with zero age.
 */
package app.cache2

class CacheOptions(val enabled: Boolean, val maxAge: Int) {
    companion object {
        val DEFAULT = CacheOptions(enabled = false, maxAge = 0)
    }
}
