/*
 * Four-branch Runnable on b. Case 0 passes a String and the handler to ActivityHandler.d, and case
 * 1 passes an o3_2 and a Context to o3_2.b. Case 2 passes an IUnityAdsInitializationListener and a
 * String to SdkProperties.b. Any other value passes a HyBidAdvertisingId and its Listener to
 * HyBidAdvertisingId.b.
 */
package com.adjust.sdk;

import android.content.Context;

import com.applovin.impl.o3_2;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.services.core.properties.SdkProperties;

import net.pubnative.lite.sdk.utils.HyBidAdvertisingId;

public final class r0_2 implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;

    public r0_2(int kind, Object obj, Object obj2) {
        this.b = kind;
        this.c = obj;
        this.d = obj2;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                // This branch reverses the field order, putting d before c in the call.
                ActivityHandler.d((String) this.d, (ActivityHandler) this.c);
                break;
            case 1:
                o3_2.b((o3_2) this.c, (Context) this.d);
                break;
            case 2:
                SdkProperties.b((IUnityAdsInitializationListener) this.c, (String) this.d);
                break;
            default:
                HyBidAdvertisingId.b((HyBidAdvertisingId) this.c, (HyBidAdvertisingId.Listener) this.d);
                break;
        }
    }
}
