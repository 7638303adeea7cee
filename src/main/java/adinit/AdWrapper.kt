/*
 * Exposes a wrapper's typed network config and whether initialization finished.
 */
package adinit

import ads.config4.AdNetworkConfig

public interface AdWrapper<C : AdNetworkConfig> {

    val config: C
    val isInitialized: Boolean
}
