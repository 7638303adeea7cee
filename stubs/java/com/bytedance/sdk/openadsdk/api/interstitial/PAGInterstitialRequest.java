// Stand-in for the Pangle SDK's interstitial request (not served to this build).
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialRequest {
}
