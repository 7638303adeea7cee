/*
 * Function1 that casts its argument to View and returns u4_2.a on that view.
 */
package app.functions;

import android.view.View;

import com.chartboost.sdk.impl.u4_2;

import functions.Function1;

public final class ViewDispatch implements Function1 {

    @Override
    public final Object invoke(Object arg) {
        return u4_2.a((View) arg);
    }
}
