/*
 * Binds the ad preferences fragment layout: a toolbar, a RecyclerView list, a progress indicator
 * with its guideline, and a nested buttons panel that gets its own binding. bind finds the panel
 * first and wraps it with EbConsentPurposeButtonsPanelContentBinding.bind. It then looks up the
 * remaining four views in order and throws with the first id it could not find. The inflate
 * overloads only create the view and pass it to bind.
 */
package com.lorrafen.consent2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.unity3d.player.R;

public final class EbConsentMelraNoFragmentBinding implements ViewBinding {

    /**
     * Holds a child binding rather than a plain view, so the panel's own views are reached through
     * this field.
     */
    @NonNull
    public final EbConsentPurposeButtonsPanelContentBinding buttonsPanelContent;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final CircularProgressIndicator progressBar;

    @NonNull
    public final Guideline progressBarGuideline;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialToolbar toolbar;

    private EbConsentMelraNoFragmentBinding(@NonNull ConstraintLayout constraintLayout, @NonNull EbConsentPurposeButtonsPanelContentBinding ebConsentPurposeButtonsPanelContentBinding, @NonNull RecyclerView recyclerView, @NonNull CircularProgressIndicator circularProgressIndicator, @NonNull Guideline guideline, @NonNull MaterialToolbar materialToolbar) {
        this.rootView = constraintLayout;
        this.buttonsPanelContent = ebConsentPurposeButtonsPanelContentBinding;
        this.list = recyclerView;
        this.progressBar = circularProgressIndicator;
        this.progressBarGuideline = guideline;
        this.toolbar = materialToolbar;
    }

    @NonNull
    public static EbConsentMelraNoFragmentBinding bind(@NonNull View view) {
        // missingId covers only the panel lookup. Once the panel is found, the ids of the
        // remaining lookups are tracked in candidateId.
        int missingId = R.id.buttonsPanelContent;
        View viewFindChildViewById = ViewBindings.findChildViewById(view, R.id.buttonsPanelContent);
        if (viewFindChildViewById != null) {
            // The nested bind runs before the list, progress indicator, guideline and toolbar are
            // checked. If it throws, none of those later lookups run.
            EbConsentPurposeButtonsPanelContentBinding ebConsentPurposeButtonsPanelContentBindingBind = EbConsentPurposeButtonsPanelContentBinding.bind(viewFindChildViewById);
            int candidateId = R.id.list;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.list);
            if (recyclerView != null) {
                candidateId = R.id.progressBar;
                CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view, R.id.progressBar);
                if (circularProgressIndicator != null) {
                    candidateId = R.id.progressBarGuideline;
                    Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.progressBarGuideline);
                    if (guideline != null) {
                        candidateId = R.id.toolbar;
                        MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                        if (materialToolbar != null) {
                            // The root is cast to ConstraintLayout only after every child has been
                            // found.
                            return new EbConsentMelraNoFragmentBinding((ConstraintLayout) view, ebConsentPurposeButtonsPanelContentBindingBind, recyclerView, circularProgressIndicator, guideline, materialToolbar);
                        }
                    }
                }
            }
            // This line is reached only when one of the four later lookups returned null. Copying
            // candidateId here makes the message name that view. For example, with list and
            // progressBar found but progressBarGuideline absent, the message names
            // R.id.progressBarGuideline.
            missingId = candidateId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static EbConsentMelraNoFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static EbConsentMelraNoFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Always inflates without attaching. With z true the view is added to viewGroup
        // afterwards, so viewGroup cannot be null in that case.
        View viewInflate = layoutInflater.inflate(R.layout.eb_consent_ad_prefs_fragment, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
