/*
 * Bridges area-status callbacks into the window area info flow by capturing a controller and flow
 * scope at construction and handing both, with each status, to the static helper c.
 */
package androidx.window.area;

import androidx.window.extensions.area.ExtensionWindowAreaStatus;
import androidx.window.reflection.Consumer2;

import flow.FlowScope;

/* Forwards each reported area status to the window area info flow. */
public final class i_2 implements Consumer2 {
    public final WindowAreaControllerImpl b;
    public final FlowScope c;

    public i_2(WindowAreaControllerImpl windowAreaControllerImpl, FlowScope flowScope) {
        this.b = windowAreaControllerImpl;
        this.c = flowScope;
    }

    @Override
    public final void accept(Object obj) {
        // Each status is forwarded as soon as it arrives, with no buffering; a wrong type fails at
        // this cast.
        WindowAreaControllerImpl$windowAreaInfos$1.c(this.b, this.c, (ExtensionWindowAreaStatus) obj);
    }
}
