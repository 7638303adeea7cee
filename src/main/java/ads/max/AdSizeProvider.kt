/*
 * Supplies the banner AdSize for a context and an ad config.
 */
package ads.max

import android.content.Context
import com.lorrafen.ads.AdConfig
import com.google.android.gms.ads.AdSize

public interface AdSizeProvider {

    public fun createAdSize(context: Context, config: AdConfig): AdSize
}
