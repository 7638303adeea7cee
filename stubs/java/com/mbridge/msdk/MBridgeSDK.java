// Stand-in for the Mintegral SDK (com.mbridge.msdk.MBridgeSDK, not served to this build): keeps the privacy
// flags it is given.
package com.mbridge.msdk;

import android.content.Context;

public class MBridgeSDK {
    private boolean allowAcquireIds = true;
    private boolean doNotTrack;
    private boolean consentStatusSet;

    public void setAllowAcquireIds(boolean allow) { allowAcquireIds = allow; }

    public void setDoNotTrackStatus(boolean value) { doNotTrack = value; }

    public void setDoNotTrackStatus(Context context, boolean value) { doNotTrack = value; }

    public void setConsentStatus(Context context) { consentStatusSet = true; }
}
