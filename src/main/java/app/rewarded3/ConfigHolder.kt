/*
 * Holds one BidConfig, fixed at construction.
 */
package app.rewarded3

internal class ConfigHolder(val config: BidConfig)
