package identification

// Delays in seconds between attempts to load the ad info.
@JvmField
internal val retryDelays: LongArray = longArrayOf(5, 15, 30, 300)
