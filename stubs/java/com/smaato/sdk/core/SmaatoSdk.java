// Stand-in for the Smaato SDK (com.smaato.sdk.core.SmaatoSdk, not served to this build): keeps the LGPD flag.
package com.smaato.sdk.core;

public class SmaatoSdk {
    private static boolean lgpdConsentEnabled;

    public static void setLgpdConsentEnabled(boolean enabled) { lgpdConsentEnabled = enabled; }
}
