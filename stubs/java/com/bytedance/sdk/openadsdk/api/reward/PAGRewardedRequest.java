// Stand-in for the Pangle SDK's rewarded request (not served to this build).
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedRequest {
}
