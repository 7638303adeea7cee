/*
 * Binds AdCallback's two type parameters to AdMobMediationImpressionData and Any?.
 */
package ads.impressions

import ads.callback.AdCallback

internal interface ImpressionEventFactory : AdCallback<AdMobMediationImpressionData, Any?>
