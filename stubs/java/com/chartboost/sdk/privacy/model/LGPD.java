// Stand-in for the Chartboost SDK's LGPD consent (not served to this build).
package com.chartboost.sdk.privacy.model;

public class LGPD extends DataUseConsent {
    public LGPD(boolean allowBehavioralTargeting) { super("lgpd", allowBehavioralTargeting); }
}
