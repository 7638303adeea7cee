/*
 * Deferred dispatcher with three branches on b. Case 0 calls ActivityHandler.N with the handler in
 * c and the AdjustEvent in d. Case 1 calls EventDispatcher.g with the dispatcher and its
 * DecoderCounters, and any other value calls Callback.a with c and d.
 */
package com.adjust.sdk;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import zendesk.core.Callback;

public final class j0_2 implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;

    public j0_2(int kind, Object obj, Object obj2) {
        this.b = kind;
        this.c = obj;
        this.d = obj2;
    }

    @Override
    public final void run() {
        switch (b) {
            case 0:
                ActivityHandler.N((ActivityHandler) c, (AdjustEvent) d);
                break;
            case 1:
                VideoRendererEventListener.EventDispatcher.g((VideoRendererEventListener.EventDispatcher) c,
                        (DecoderCounters) d);
                break;
            default:
                // d is passed as a plain Object, so this branch casts only c.
                Callback.a((Callback) c, d);
                break;
        }
    }
}
