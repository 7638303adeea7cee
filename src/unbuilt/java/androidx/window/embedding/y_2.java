/*
 * Packages a deferred call as a Runnable: the tag picks one of four static targets and the two
 * captured objects become its arguments, in order. Tag 0 sends a SplitListenerWrapper and an
 * ArrayList to SplitListenerWrapper.a, 1 sends b_2 and e3_2 to b_2.a, 2 sends q1 and a
 * RequestExtension.Builder to AdRequest.b, and any other tag sends an Integer and a String to
 * Store.a.
 */
package androidx.window.embedding;

import com.applovin.impl.e3_2;
import com.applovin.impl.mediation.b_2;
import com.unity3d.services.store.core.api.Store;

import io.bidmachine.AdRequest;
import io.bidmachine.protobuf.RequestExtension;

import java.util.ArrayList;

public final class y_2 implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;

    /**
     * Arguments come as tag, first, second; run casts both objects by the tag, so types that don't
     * match it throw ClassCastException.
     */
    public y_2(int i, Object obj, Object obj2) {
        this.b = i;
        this.c = obj;
        this.d = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.b;
        Object second = this.d;
        Object first = this.c;
        switch (i) {
            case 0:
                ExtensionEmbeddingBackend.SplitListenerWrapper.a((ExtensionEmbeddingBackend.SplitListenerWrapper) first, (ArrayList) second);
                return;
            case 1:
                b_2.a((b_2) first, (e3_2) second);
                return;
            case 2:
                AdRequest.b((io.bidmachine.q1) first, (RequestExtension.Builder) second);
                return;
            default:
                Store.a((Integer) first, (String) second);
                return;
        }
    }
}
