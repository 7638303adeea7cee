/*
 * Reacts to a click either by forwarding to lh_2.h (kind 0) or, for any other kind, by moving the
 * consent browser's state on: an error state becomes a reloading state, and anything else becomes
 * ready.
 */
package adapters;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.inmobi.media.lh_2;

import kotlin.jvm.functions.Function1;

import app.consent.browser.ConsentBrowserFragment;
import app.consent.browser.ConsentState;

public final class ErrorStateClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;

    public ErrorStateClickListener(Object first, int kind) {
        this.kind = kind;
        this.first = first;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                lh_2.h((Function1) this.first, view);
                return;
            default:
                MutableLiveData<ConsentState> stateLiveData = ((ConsentBrowserFragment) this.first).getViewModel().stateLiveData;
                ConsentState value = stateLiveData.getValue();
                // A null current value fails instanceof, so an unset state also goes to READY;
                // only ErrorStateInfo values carry their error type and message into the new
                // ErrorReloadingState.
                if (value instanceof ConsentState.ErrorStateInfo) {
                    ConsentState.ErrorStateInfo errorStateInfo = (ConsentState.ErrorStateInfo) value;
                    // setValue updates the state synchronously, which LiveData permits only on the
                    // main thread, where click callbacks are delivered.
                    stateLiveData.setValue(new ConsentState.ErrorReloadingState(errorStateInfo.getErrorType(), errorStateInfo.getErrorMessage()));
                    return;
                }
                stateLiveData.setValue(ConsentState.ReadyState.READY);
                return;
        }
    }
}
