/*
 * Function4 that casts its arguments, in order, to jk_2, lk_2.b_2, CoroutineHolder and p8_2, then
 * returns s1.a on them; other types throw ClassCastException.
 */
package app.functions;

import com.chartboost.sdk.impl.jk_2;
import com.chartboost.sdk.impl.lk_2;
import com.chartboost.sdk.impl.p8_2;
import com.chartboost.sdk.impl.s1;

import app.coroutines4.CoroutineHolder;

import functions.Function4;

public final class ThreeArgFactoryCall implements Function4 {

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        return s1.a((jk_2) obj, (lk_2.b_2) obj2, (CoroutineHolder) obj3, (p8_2) obj4);
    }
}
