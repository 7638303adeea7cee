/*
 * Binds the consent activity layout: two splash ImageViews plus a content view that is wrapped in
 * its own EbConsentFragmentContainerBinding. bind checks appSplash, then content, then easySplash,
 * and builds the nested binding as soon as content is found. It throws an exception naming the
 * first id it could not resolve.
 */
package com.lorrafen.consent2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.unity3d.player.R;

public final class EbConsentActivityBinding implements ViewBinding {

    @NonNull
    public final ImageView appSplash;

    @NonNull
    public final EbConsentFragmentContainerBinding content;

    @NonNull
    public final ImageView easySplash;

    @NonNull
    private final ConstraintLayout rootView;

    private EbConsentActivityBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull EbConsentFragmentContainerBinding ebConsentFragmentContainerBinding, @NonNull ImageView imageView2) {
        this.rootView = constraintLayout;
        this.appSplash = imageView;
        this.content = ebConsentFragmentContainerBinding;
        this.easySplash = imageView2;
    }

    @NonNull
    public static EbConsentActivityBinding bind(@NonNull View view) {
        int missingId = R.id.appSplash;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.appSplash);
        if (imageView != null) {
            // The content id comes from com.applovin.sdk.R, while the other ids and the layout
            // come from com.unity3d.player.R.
            missingId = com.applovin.sdk.R.id.content;
            View viewFindChildViewById = ViewBindings.findChildViewById(view, com.applovin.sdk.R.id.content);
            if (viewFindChildViewById != null) {
                // The nested bind runs before easySplash is looked up, so if it throws, easySplash
                // is never checked.
                EbConsentFragmentContainerBinding ebConsentFragmentContainerBindingBind = EbConsentFragmentContainerBinding.bind(viewFindChildViewById);
                int candidateId = R.id.easySplash;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.easySplash);
                if (imageView2 != null) {
                    // The root is cast to ConstraintLayout only after all three children have been
                    // found.
                    return new EbConsentActivityBinding((ConstraintLayout) view, imageView, ebConsentFragmentContainerBindingBind, imageView2);
                }
                // This line is reached only when easySplash is absent. With appSplash and content
                // present, the message names R.id.easySplash.
                missingId = candidateId;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static EbConsentActivityBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static EbConsentActivityBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Like the other overloads, this never attaches the view during inflation. With z true the
        // view is added to viewGroup afterwards, which needs a non-null parent.
        View viewInflate = layoutInflater.inflate(R.layout.eb_consent_activity, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
