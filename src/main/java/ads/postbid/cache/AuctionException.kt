/*
 * Exception type that carries only a message string.
 */
package ads.postbid.cache

internal class AuctionException(msg: String) : Exception(msg)
