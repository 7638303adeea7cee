/*
 * Returns the result of the static MonotonicFrameClock helper a() on every invocation.
 */
package com.chartboost.sdk.impl;

import dz.Function0;

public final class a_2 implements Function0 {
    @Override // dz.Function0
    public final Object invoke() {
        return ActualAndroid_androidKt__MonotonicFrameClock_androidKt.a();
    }
}
