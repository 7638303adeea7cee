/*
 * Acts as a one-argument callback in three modes chosen by kind: it hands a Throwable to tf_2.a,
 * copies install-referrer details into a SharedPreferences editor, or completes a signal when a
 * Throwable arrives.
 */
package adapters;

import android.content.SharedPreferences;

import com.inmobi.media.tf_2;

import kotlin.jvm.functions.Function1;

import io.bidmachine.internal.z0_2;

import kotlin.Unit;

import app.coroutines.CompletableSignal;

public final class ThrowableOrReferrerHandler implements Function1 {
    public final int kind;
    public final Object first;

    public ThrowableOrReferrerHandler(Object first, int kind) {
        this.kind = kind;
        this.first = first;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return tf_2.a((tf_2) this.first, (Throwable) value);
            case 1:
                z0_2 referrerDetails = (z0_2) this.first;
                SharedPreferences.Editor editor = (SharedPreferences.Editor) value;
                // Fields a and b go through t.g, and fields c to f through t.e, each under its own
                // key; the editor only stages them, so nothing reaches storage until the caller
                // commits or applies it.
                io.bidmachine.util.t.g(editor, "install_referrer_url", referrerDetails.a);
                io.bidmachine.util.t.g(editor, "install_version", referrerDetails.b);
                io.bidmachine.util.t.e(editor, "install_referrer_click_sec", referrerDetails.c);
                io.bidmachine.util.t.e(editor, "install_begin_sec", referrerDetails.d);
                io.bidmachine.util.t.e(editor, "install_referrer_click_server_sec", referrerDetails.e);
                io.bidmachine.util.t.e(editor, "install_begin_server_sec", referrerDetails.f);
                Boolean bool = referrerDetails.g;
                // g is mapped to an int: TRUE becomes 1 and FALSE becomes 0, while null removes
                // is_google_play_instant, so a flag from an earlier write does not survive.
                Integer instantFlag = bool != null ? Integer.valueOf(bool.booleanValue() ? 1 : 0) : null;
                if (instantFlag == null) {
                    editor.remove("is_google_play_instant");
                } else {
                    editor.putInt("is_google_play_instant", instantFlag.intValue());
                }
                return Unit.INSTANCE;
            default:
                CompletableSignal signal = (CompletableSignal) this.first;
                Throwable error = (Throwable) value;
                signal.complete();
                return Unit.INSTANCE;
        }
    }
}
