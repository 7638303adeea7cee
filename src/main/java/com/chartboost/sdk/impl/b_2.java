/*
 * Returns first times second plus third plus fourth in int arithmetic, so a(2, 3, 4, 5) gives
 * 2*3+4+5 = 15.
 */
package com.chartboost.sdk.impl;

public final class b_2 {
    public static int a(int first, int second, int third, int fourth) {
        return first * second + third + fourth;
    }
}
