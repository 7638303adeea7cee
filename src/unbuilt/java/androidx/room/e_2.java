/*
 * Wraps one captured object as a no-argument function. b picks which static helper receives c, so
 * the runtime type of c must match that case.
 */
package androidx.room;

import dz.a_2;

import rz.a2_2;

// Runs one of several bodies, chosen by b.
public final class e_2 implements a_2 {
    public final int b;
    public final Object c;

    @Override
    public final Object invoke() {
        switch (b) {
            case 0:
                return InvalidationTracker.a(((InvalidationTracker) c));
            default:
                // Any b other than 0 lands here. It builds a LatState from the provider's
                // isEnabled value, with the second flag fixed to true.
                return a2_2.a(new consent.lat.LatState(((consent.lat.LatProvider2) c).isEnabled(), true));
        }
    }

    public e_2(Object obj, int i) {
        b = i;
        c = obj;
    }
}
