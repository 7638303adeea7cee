// Stand-in for the Mintegral SDK's constants (not served to this build): its debug switch.
package com.mbridge.msdk;

public class MBridgeConstans {
    public static boolean DEBUG = false;
}
