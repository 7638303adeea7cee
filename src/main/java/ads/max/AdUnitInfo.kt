/*
 * Extends AdInfo with the name of the mediated network.
 */
package ads.max

import app.impression.AdInfo

public interface AdUnitInfo : AdInfo {

    override val adUnitId: String?

    public val networkName: String
}
