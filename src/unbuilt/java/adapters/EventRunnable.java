/*
 * Defers one of two calls until run, chosen by kind, with first and second as the arguments. Kind
 * 0 hands both to cl_2.a as a cl_2 and a Z1; any other kind calls a on first, an e_2, with second
 * as a NetworkEvent.
 */
package adapters;

import android.media.metrics.NetworkEvent;

import com.lormetix.adn.audio.session.e_2;
import com.inmobi.media.Z1;
import com.inmobi.media.cl_2;

public final class EventRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public EventRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                cl_2.a((cl_2) this.first, (Z1) this.second);
                return;
            default:
                ((e_2) this.first).a((NetworkEvent) this.second);
                return;
        }
    }
}
