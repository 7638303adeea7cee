/*
 * One-operand Runnable with three branches. Kind 0 gives c to ActivityHandler.P, and 1 gives it as
 * an IUnityAdsInitializationListener to UnityAdsImplementation.d. Any other value closes c as an
 * MRAIDView.
 */
package com.adjust.sdk;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.services.ads.UnityAdsImplementation;

import net.pubnative.lite.sdk.mraid.MRAIDView;

public final class v_2 implements Runnable {
    public final int b;
    public final Object c;

    public v_2(Object obj, int kind) {
        this.b = kind;
        this.c = obj;
    }

    @Override
    public final void run() {
        switch (b) {
            case 0:
                ActivityHandler.P((ActivityHandler) c);
                return;
            case 1:
                UnityAdsImplementation.d((IUnityAdsInitializationListener) c);
                return;
            default:
                ((MRAIDView) c).close();
                return;
        }
    }
}
