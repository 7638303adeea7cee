/*
 * Declares an empty internal class with no members or behavior.
 */
package app.ads.bid

internal class BidUtils
