/*
 * Casts its argument to a NextFrameEndAwaiter and returns what NextFrameEndCallbackQueue.b
 * produces for it.
 */
package com.chartboost.sdk.impl;

import dz.Function1;

public final class l0 implements Function1 {
    @Override // dz.Function1
    public final Object invoke(Object obj) {
        return NextFrameEndCallbackQueue.b((NextFrameEndCallbackQueue.NextFrameEndAwaiter) obj);
    }
}
