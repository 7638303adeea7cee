/*
 * Adapts a Consumer2 callback so each value it receives reaches the controller's area-info flow.
 * The controller and scope are captured at construction and passed with every value.
 */
package androidx.window.area;

import androidx.window.reflection.Consumer2;

import flow.FlowScope;

/* Forwards each reported Integer value to the window area info flow. */
public final class h_2 implements Consumer2 {
    public final WindowAreaControllerImpl b;
    public final FlowScope c;

    public h_2(WindowAreaControllerImpl windowAreaControllerImpl, FlowScope flowScope) {
        this.b = windowAreaControllerImpl;
        this.c = flowScope;
    }

    @Override
    public final void accept(Object obj) {
        // A non-Integer argument throws ClassCastException here; the cast itself lets null through
        // to the helper.
        WindowAreaControllerImpl$windowAreaInfos$1.i(this.b, this.c, (Integer) obj);
    }
}
