/*
 * Defers a call until run: with kind 0 it passes first, as a cl_2, and second, as an
 * InMobiAdRequestStatus, to cl_2.a. The constructor takes kind first, then the two arguments in
 * the order that call uses them.
 */
package adapters;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.cl_2;

public final class StatusTaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public StatusTaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                cl_2.a((cl_2) this.first, (InMobiAdRequestStatus) this.second);
                return;
            default:
                throw null;
        }
    }
}
