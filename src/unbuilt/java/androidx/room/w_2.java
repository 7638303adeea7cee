package androidx.room;

import com.inmobi.media.La;

import dz.a_2;

// Runs one of several bodies, chosen by b.
public final class w_2 implements a_2 {
    public final int b;

    @Override
    public final Object invoke() {
        // No captured object; b alone picks which factory is called.
        switch (b) {
            case 0:
                return TriggerBasedInvalidationTracker.b();
            default:
                return La.a();
        }
    }

    public w_2(int i) {
        b = i;
    }
}
