/*
 * No-argument function over a captured object c. b picks the case: 0 passes c to
 * FrameworkSQLiteOpenHelper.b, and any other value builds a new object from it.
 */
package androidx.sqlite.db.framework;

import dz.a_2;

import app.firstparty2.MetricsFirstPartyData;

// Runs one of several bodies, chosen by b.
public final class f_2 implements a_2 {
    public final int b;
    public final Object c;

    @Override
    public final Object invoke() {
        switch (b) {
            case 0:
                return FrameworkSQLiteOpenHelper.b(((FrameworkSQLiteOpenHelper) c));
        }
        // Reached for every b except 0, because case 0 returns. c must then be a
        // MetricsFirstPartyData, or the cast throws.
        final MetricsFirstPartyData metricsFirstPartyData = (MetricsFirstPartyData) c;
        return new ads.firstparty.InMobiSignals(metricsFirstPartyData);
    }

    public f_2(Object obj, int i) {
        b = i;
        c = obj;
    }
}
