/*
 * Routes invoke by the constructor tag over one captured object: tags 0 and 1 forward it to static
 * helpers, 2 builds a Handler for an AnrKiller's background thread, and any other tag tears down a
 * BannerContainer2 and returns Unit.
 */
package androidx.window.embedding;

import android.os.Handler;
import android.os.HandlerThread;

import ads.safety.anr.AnrKiller;

import app.banner3.BannerContainer2;

import app.coroutines4.CoroutineRunner;

import functions.Function0;

import lang.Unit;

import app.lorrerex.analytics.LorreRexFeature;

import app.ads.timer.OneTimeTimer;

public final class s0_2 implements Function0 {
    public final int b;
    public final Object c;

    public s0_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.d((SafeActivityEmbeddingComponentProvider) this.c);
            case 1:
                return com.chartboost.sdk.impl.n1_2.a((com.chartboost.sdk.impl.n1_2) this.c);
            case 2:
                AnrKiller anrKiller = (AnrKiller) this.c;
                // The Handler is bound to the HandlerThread's Looper, so that thread must already
                // be started: getLooper returns null for a thread that is not alive.
                return new Handler(((HandlerThread) anrKiller.handlerThread.getValue()).getLooper());
            default:
                BannerContainer2 container = (BannerContainer2) this.c;
                LorreRexFeature controller = container.controller;
                OneTimeTimer timer = controller.timer;
                // The timer may be absent, so it is stopped only when set; the field is then
                // nulled so a repeated teardown skips it.
                if (timer != null) {
                    timer.stop();
                }
                controller.timer = null;
                // Cancels the action sink, then the controller, then the container scope, each
                // with a null cause, before clearing banner and lastView and detaching
                // containerView from frame.
                CoroutineRunner.cancel(controller.actionSink, null);
                CoroutineRunner.cancel(controller, null);
                CoroutineRunner.cancel(container.scope, null);
                container.banner.clear();
                container.lastView.clear();
                container.frame.removeView(container.containerView);
                // The teardown branch has no value to yield, so it returns Unit to satisfy
                // Function0.
                return Unit.INSTANCE;
        }
    }
}
