/*
 * Runnable with four actions on operands c and d, chosen by b. Case 0 calls ActivityHandler.J with
 * the handler and an OnIsEnabledListener, case 1 calls ivm.b with a target and a Runnable, and
 * case 2 does the same through vb_2.d. Any other value invokes the BannerSizeCallback in c with
 * the container view of the BannerContainer2 in d.
 */
package com.adjust.sdk;

import com.bytedance.sdk.component.bcc.uef.ivm;
import com.ironsource.vb_2;

import app.banner3.BannerContainer2;
import app.zalsavik.BannerSizeCallback;

public final class j implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;

    public j(int kind, Object obj, Object obj2) {
        this.b = kind;
        this.c = obj;
        this.d = obj2;
    }

    @Override
    public final void run() {
        switch (b) {
            case 0:
                ActivityHandler.J((ActivityHandler) c, (OnIsEnabledListener) d);
                break;
            case 1:
                ivm.b((ivm) c, (Runnable) d);
                break;
            case 2:
                vb_2.d((vb_2) c, (Runnable) d);
                break;
            default:
                ((BannerSizeCallback) c).invoke(((BannerContainer2) d).containerView);
                break;
        }
    }
}
