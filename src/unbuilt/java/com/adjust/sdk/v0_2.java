/*
 * One-operand Runnable: case 0 passes c to ActivityHandler.Q, and any other value calls the
 * no-argument c on the c_2 from the network retry package.
 */
package com.adjust.sdk;

public final class v0_2 implements Runnable {
    public final int b;
    public final Object c;

    public v0_2(Object obj, int kind) {
        this.b = kind;
        this.c = obj;
    }

    @Override
    public final void run() {
        switch (b) {
            case 0:
                ActivityHandler.Q((ActivityHandler) c);
                break;
            default:
                ((com.mbridge.msdk.config.component.common.network.retry.c_2) c).c();
                break;
        }
    }
}
