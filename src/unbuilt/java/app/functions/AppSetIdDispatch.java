/*
 * Binds a u2_2 owner, so each invoke casts its argument to AppSetIdInfo and returns u2_2.a(owner,
 * info); any other argument type throws ClassCastException.
 */
package app.functions;

import com.chartboost.sdk.impl.u2_2;
import com.google.android.gms.appset.AppSetIdInfo;

import functions.Function1;

public final class AppSetIdDispatch implements Function1 {
    public final u2_2 owner;

    public AppSetIdDispatch(u2_2 owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object arg) {
        return u2_2.a(this.owner, (AppSetIdInfo) arg);
    }
}
