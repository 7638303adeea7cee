// Stand-in for Google Mobile Ads' init status (not served to this build).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
