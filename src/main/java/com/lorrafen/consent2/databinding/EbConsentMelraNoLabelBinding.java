/*
 * Wraps the ad preferences label layout, whose root is itself a TextView, so this binding needs no
 * child lookups.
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

public final class EbConsentMelraNoLabelBinding implements ViewBinding {

    @NonNull
    public final TextView listLabel;

    @NonNull
    private final TextView rootView;

    private EbConsentMelraNoLabelBinding(@NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = textView;
        this.listLabel = textView2;
    }

    @NonNull
    public static EbConsentMelraNoLabelBinding bind(@NonNull View view) {
        // The only check is for a null view. Any other view is cast straight to TextView, which
        // throws ClassCastException if the root is some other widget.
        if (view != null) {
            TextView textView = (TextView) view;
            // The same TextView fills both rootView and listLabel, so getRoot and listLabel return
            // one object.
            return new EbConsentMelraNoLabelBinding(textView, textView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static EbConsentMelraNoLabelBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static EbConsentMelraNoLabelBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // With z true the inflated label is added to viewGroup after inflation, so a null parent
        // cannot be used then.
        View viewInflate = layoutInflater.inflate(R.layout.eb_consent_ad_prefs_label, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
