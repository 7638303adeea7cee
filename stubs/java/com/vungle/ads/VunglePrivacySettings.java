// Stand-in for the Vungle (Liftoff) SDK's privacy settings (not served to this build): keeps what it is given.
package com.vungle.ads;

public class VunglePrivacySettings {
    private static boolean ccpaStatus;
    private static boolean coppaStatus;
    private static boolean gdprStatus;
    private static String gdprMessageVersion;

    public static void setCCPAStatus(boolean optedIn) { ccpaStatus = optedIn; }
    public static void setCOPPAStatus(boolean childDirected) { coppaStatus = childDirected; }
    public static void setGDPRStatus(boolean optedIn, String messageVersion) {
        gdprStatus = optedIn;
        gdprMessageVersion = messageVersion;
    }
}
