/*
 * Casts its single argument to Uri and returns b_2.c applied to it.
 */
package clickthrough;

import android.net.Uri;

import dz.l;

public final class ClickthroughUriMapper implements l {
    @Override
    public final Object invoke(Object obj) {
        return com.chartboost.sdk.internal.clickthrough.b_2.c((Uri) obj);
    }
}
