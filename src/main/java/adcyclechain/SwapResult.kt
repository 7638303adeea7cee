package adcyclechain

import app.impression.AdInfo2

/** The outcome of showing a chain's ready banner: whether it was shown, and its ad info. */
data class SwapResult(val success: Boolean, val impressionData: AdInfo2?)
