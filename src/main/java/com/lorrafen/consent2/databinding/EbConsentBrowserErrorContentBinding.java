/*
 * Inflates or binds the browser error layout, a ConstraintLayout that holds an error message, a
 * retry button and a retry progress indicator, and exposes those views as final fields. Both
 * inflate overloads end in bind. bind looks up each required child by id in a fixed order and
 * either builds the binding or throws an exception naming the first id it could not find. The root
 * view also serves as errorContainer, so those two fields always refer to the same object.
 */
package com.lorrafen.consent2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.unity3d.player.R;

public final class EbConsentBrowserErrorContentBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout errorContainer;

    @NonNull
    public final TextView errorMessage;

    @NonNull
    public final Button retryAction;

    @NonNull
    public final CircularProgressIndicator retryProgressBar;

    @NonNull
    private final ConstraintLayout rootView;

    private EbConsentBrowserErrorContentBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull TextView textView, @NonNull Button button, @NonNull CircularProgressIndicator circularProgressIndicator) {
        this.rootView = constraintLayout;
        this.errorContainer = constraintLayout2;
        this.errorMessage = textView;
        this.retryAction = button;
        this.retryProgressBar = circularProgressIndicator;
    }

    @NonNull
    public static EbConsentBrowserErrorContentBinding bind(@NonNull View view) {
        // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException even when every child exists.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // missingId is set before each lookup so that the exception names the first view not
        // found. For example, with errorMessage present and retryAction absent, it holds
        // R.id.retryAction when the throw is reached.
        int missingId = R.id.errorMessage;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.errorMessage);
        if (textView != null) {
            missingId = R.id.retryAction;
            Button button = (Button) ViewBindings.findChildViewById(view, R.id.retryAction);
            if (button != null) {
                missingId = R.id.retryProgressBar;
                CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view, R.id.retryProgressBar);
                if (circularProgressIndicator != null) {
                    return new EbConsentBrowserErrorContentBinding(constraintLayout, constraintLayout, textView, button, circularProgressIndicator);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static EbConsentBrowserErrorContentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static EbConsentBrowserErrorContentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflation never attaches the view directly. When z is true the view is added to
        // viewGroup afterwards, so attaching requires a non-null parent.
        View viewInflate = layoutInflater.inflate(R.layout.eb_consent_browser_error_content, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
