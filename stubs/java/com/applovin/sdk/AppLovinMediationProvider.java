// Stand-in for the AppLovin SDK's mediation provider names (not served to this build).
package com.applovin.sdk;

public final class AppLovinMediationProvider {
    public static final String MAX = "max";
}
