// Stand-in for the InMobi SDK's privacy compliance settings (not served to this build): keeps what it is given.
package com.inmobi.compliance;

public class InMobiPrivacyCompliance {
    private static boolean doNotSell;

    public static void setDoNotSell(boolean value) { doNotSell = value; }
}
