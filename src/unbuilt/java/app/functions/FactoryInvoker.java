/*
 * Chooses its factory by kind: 0 casts source to m1_2 and returns jf_2.b on it, and any other kind
 * casts source to AppUpdate and returns AppUpdateManagerFactory.create on that object's context. A
 * source that does not match its kind throws ClassCastException.
 */
package app.functions;

import com.chartboost.sdk.impl.jf_2;
import com.chartboost.sdk.impl.m1_2;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import app.update.AppUpdate;

import functions.Function0;

public final class FactoryInvoker implements Function0 {
    public final int kind;
    public final Object source;

    public FactoryInvoker(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return jf_2.b((m1_2) this.source);
            default:
                return AppUpdateManagerFactory.create(((AppUpdate) this.source).context);
        }
    }
}
