/*
 * Zero-argument function that returns whatever b_2.a() produces.
 */
package clickthrough;

import dz.a_2;

public final class ClickthroughFactory implements a_2 {
    @Override
    public final Object invoke() {
        return com.chartboost.sdk.internal.clickthrough.b_2.a();
    }
}
