/*
 * Binds the ad preferences footer layout, whose ConstraintLayout root holds a partners card with a
 * label text view and a link text view. Either inflate overload inflates the footer layout and
 * passes it to bind. bind fetches the three children in order and throws an exception naming the
 * first id it cannot find.
 */
package com.lorrafen.consent2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.unity3d.player.R;

public final class EbConsentMelraNoFooterBinding implements ViewBinding {

    @NonNull
    public final CardView partners;

    @NonNull
    public final TextView partnersLabel;

    @NonNull
    public final TextView partnersLink;

    @NonNull
    private final ConstraintLayout rootView;

    private EbConsentMelraNoFooterBinding(@NonNull ConstraintLayout constraintLayout, @NonNull CardView cardView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.partners = cardView;
        this.partnersLabel = textView;
        this.partnersLink = textView2;
    }

    @NonNull
    public static EbConsentMelraNoFooterBinding bind(@NonNull View view) {
        // Each lookup overwrites missingId first. If partners and partnersLabel are found but
        // partnersLink is not, the exception message names R.id.partnersLink.
        int missingId = R.id.partners;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.partners);
        if (cardView != null) {
            missingId = R.id.partnersLabel;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.partnersLabel);
            if (textView != null) {
                missingId = R.id.partnersLink;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.partnersLink);
                if (textView2 != null) {
                    // The root is cast only after all three children are found. A
                    // non-ConstraintLayout root with a missing child therefore reports the missing
                    // id rather than a ClassCastException.
                    return new EbConsentMelraNoFooterBinding((ConstraintLayout) view, cardView, textView, textView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static EbConsentMelraNoFooterBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static EbConsentMelraNoFooterBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // This three-argument overload is the one that reaches bind. Passing z as true adds the
        // new view to viewGroup, which must then be non-null.
        View viewInflate = layoutInflater.inflate(R.layout.eb_consent_ad_prefs_footer, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
