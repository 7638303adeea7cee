/*
 * No-argument function whose case b picks one of three results: calling
 * FrameworkSQLiteDatabase.h(), creating a new LinkSpanMovementMethod, or, for any other b, calling
 * a static method in another package.
 */
package androidx.sqlite.db.framework;

import com.moloco.sdk.publisher.Moloco;

import dz.a_2;

// Runs one of several bodies, chosen by b.
public final class d implements a_2 {
    public final int b;

    @Override
    public final Object invoke() {
        switch (b) {
            case 0:
                return FrameworkSQLiteDatabase.h();
            case 1:
                return new consent.ui.span.LinkSpanMovementMethod();
            default:
                return Moloco.d();
        }
    }

    public d(int i) {
        b = i;
    }
}
