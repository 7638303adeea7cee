/*
 * Binds the purposes description layout, a single TextView that serves as both the root and
 * headerDescription. inflate creates the view, and bind wraps it without searching for any
 * children.
 */
package com.lorrafen.consent2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.unity3d.player.R;

public final class EbConsentMelraNoPurposesDescriptionBinding implements ViewBinding {

    @NonNull
    public final TextView headerDescription;

    @NonNull
    private final TextView rootView;

    private EbConsentMelraNoPurposesDescriptionBinding(@NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = textView;
        this.headerDescription = textView2;
    }

    @NonNull
    public static EbConsentMelraNoPurposesDescriptionBinding bind(@NonNull View view) {
        // A null view throws NullPointerException with the message "rootView". A non-null view
        // that is not a TextView fails at the cast instead.
        if (view != null) {
            TextView textView = (TextView) view;
            return new EbConsentMelraNoPurposesDescriptionBinding(textView, textView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static EbConsentMelraNoPurposesDescriptionBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static EbConsentMelraNoPurposesDescriptionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent passed here only supplies layout parameters during inflation. Attaching
        // happens separately when z is true, and it requires viewGroup to be non-null.
        View viewInflate = layoutInflater.inflate(R.layout.eb_consent_ad_prefs_purposes_description, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
