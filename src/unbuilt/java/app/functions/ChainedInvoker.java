/*
 * Chooses its call by kind: 0 casts source to n1_2 and returns n1_2.d on it, and any other kind
 * casts source to MainThreadWatcherProvider and returns what its invoke produces. A source that
 * does not match its kind throws ClassCastException.
 */
package app.functions;

import ads.safety.anr.MainThreadWatcher;

import com.chartboost.sdk.impl.n1_2;

import functions.Function0;

import providers.MainThreadWatcherProvider;

public final class ChainedInvoker implements Function0 {
    public final int kind;
    public final Object source;

    public ChainedInvoker(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return n1_2.d((n1_2) this.source);
            default:
                return (MainThreadWatcher) ((MainThreadWatcherProvider) this.source).invoke();
        }
    }
}
