/*
 * Lets a y3_2$a, stored as a Function2, serve as a Comparator: each compare call returns
 * y3_2.a(comparator, a, b), so the ordering is decided there.
 */
package app.functions;

import com.chartboost.sdk.impl.y3_2;
import com.chartboost.sdk.impl.y3_2$a;

import functions.Function2;

import java.util.Comparator;

public final class ComparatorAdapter implements Comparator {
    public final Function2 comparator;

    public ComparatorAdapter(y3_2$a comparator) {
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object a, Object b) {
        return y3_2.a(this.comparator, a, b);
    }
}
