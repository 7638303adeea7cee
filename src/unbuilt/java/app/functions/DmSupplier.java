/*
 * Supplier whose get calls dm_2.a() and returns its result.
 */
package app.functions;

import com.chartboost.sdk.impl.dm_2;

import java.util.function.Supplier;

public final class DmSupplier implements Supplier {

    @Override
    public final Object get() {
        return dm_2.a();
    }
}
