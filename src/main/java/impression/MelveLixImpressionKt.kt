/*
 * Converts a LevelPlay impression record into a MelveLixAdInfo2. It assigns a fresh random
 * impression id and turns revenue into a per-thousand price.
 */
package impression

import app.impression.RandomImpressionId
import app.value.DoubleBox
import com.lorrafen.ads.AdType2
import com.unity3d.mediation.impression.LevelPlayImpressionData
import ads.mediation.melvelix.MelveLixAdInfo2

internal fun LevelPlayImpressionData.toImpressionData(adType: AdType2): MelveLixAdInfo2 = run {
    val id = RandomImpressionId()
    val price = when (val value = revenue) {
        null -> null
        else -> {
            // Revenue is scaled by 1000, so 0.0025 becomes 2.5. Null revenue leaves the price
            // null.
            val ecpm = value * 1000
            DoubleBox(ecpm)
        }
    }

    MelveLixAdInfo2(
        adType,
        id,
        -1L,
        -1L,
        price,
        mediationAdUnitId,
        instanceId,
        instanceName,
        creativeId,
        adNetwork
    )
}
