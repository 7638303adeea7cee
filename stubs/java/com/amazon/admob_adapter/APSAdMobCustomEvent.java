// Stand-in for the Amazon Publisher Services (APS) SDK's Google Mobile Ads custom event class (not served to this build): a key for network extras.
package com.amazon.admob_adapter;

public class APSAdMobCustomEvent {
}
