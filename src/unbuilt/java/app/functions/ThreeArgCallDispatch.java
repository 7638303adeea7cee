/*
 * Function4 that casts its arguments, in order, to c8_2, nk_2, DatabaseProvider and y3_2.b_2, then
 * returns y7_2.a on them; a wrong order throws ClassCastException.
 */
package app.functions;

import com.chartboost.sdk.impl.c8_2;
import com.chartboost.sdk.impl.nk_2;
import com.chartboost.sdk.impl.y3_2;
import com.chartboost.sdk.impl.y7_2;
import com.google.android.exoplayer2.database.DatabaseProvider;

import functions.Function4;

public final class ThreeArgCallDispatch implements Function4 {

    @Override
    public final Object invoke(Object first, Object second, Object third, Object fourth) {
        return y7_2.a((c8_2) first, (nk_2) second, (DatabaseProvider) third, (y3_2.b_2) fourth);
    }
}
