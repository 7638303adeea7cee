/*
 * A snapshot handle that carries only an integer index.
 */
package app.cache2

class IndexSnapshot(val index: Int) : CacheSource.Snapshot()
