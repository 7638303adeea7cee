// Stand-in for the Meta Audience Network SDK's settings (com.facebook.ads.AdSettings, not served to this
// build): keeps the data processing options and the test flags it is given.
package com.facebook.ads;

public class AdSettings {
    private static String[] dataProcessingOptions = new String[0];
    private static boolean debugBuild;
    private static boolean testMode;

    public static void setDataProcessingOptions(String[] options) { dataProcessingOptions = options; }

    public static void setDataProcessingOptions(String[] options, int country, int state) { dataProcessingOptions = options; }

    public static void setDebugBuild(boolean value) { debugBuild = value; }

    public static void setTestMode(boolean value) { testMode = value; }
}
