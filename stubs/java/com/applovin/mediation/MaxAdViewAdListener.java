// Stand-in for the AppLovin MAX SDK's banner view ad listener (not served to this build).
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdViewListener {
}
