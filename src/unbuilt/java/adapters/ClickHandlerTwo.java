/*
 * Handles a view click in one of two ways set by kind. Kind 0 forwards the wrapped Function1 and
 * the view to lh_2.g; any other kind treats first as a ConsentBrowserFragment and closes its
 * navigator.
 */
package adapters;

import ui.navigation.NavigatorViewModel;

import app.consent.browser.ConsentBrowserFragment;

import android.view.View;

import com.inmobi.media.lh_2;

import kotlin.jvm.functions.Function1;

public final class ClickHandlerTwo implements View.OnClickListener {
    public final int kind;
    public final Object first;

    public ClickHandlerTwo(Object first, int kind) {
        this.kind = kind;
        this.first = first;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                lh_2.g((Function1) this.first, view);
                return;
            default:
                NavigatorViewModel viewModel = ((ConsentBrowserFragment) this.first).getViewModel();
                // The pending flag makes the close one-shot: it is cleared before close is called,
                // so later clicks do nothing until something sets it again.
                if (viewModel.pending) {
                    viewModel.pending = false;
                    viewModel.navigator.close();
                    return;
                }
                return;
        }
    }
}
