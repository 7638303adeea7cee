/*
 * Turns a dialog button click into one of two actions, chosen by kind and applied to the object
 * held in first.
 */
package adapters;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.bi_2;

import adpreferences.AdPreferencesDialog;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object first;

    public DialogClickHandler(Object first, int kind) {
        this.kind = kind;
        this.first = first;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                bi_2.b((JsResult) this.first, dialogInterface, i);
                return;
            // Any kind other than 0 lands here, so first must then be an AdPreferencesDialog; the
            // button index is ignored, so every button confirms.
            default:
                ((AdPreferencesDialog) this.first).getViewModel().onDialogConfirmed();
                return;
        }
    }
}
