// Stand-in for the InMobi SDK's init listener (not served to this build).
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
