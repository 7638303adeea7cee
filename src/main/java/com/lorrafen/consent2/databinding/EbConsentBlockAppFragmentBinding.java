package com.lorrafen.consent2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.unity3d.player.R;

/** View binding for eb_consent_block_app_fragment: the block page's app icon and close button. */
public final class EbConsentBlockAppFragmentBinding implements ViewBinding {

    @NonNull private final View rootView;
    @NonNull public final ImageView appIcon;
    @NonNull public final Button closeButton;

    private EbConsentBlockAppFragmentBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.appIcon = rootView.findViewById(R.id.appIcon);
        this.closeButton = rootView.findViewById(R.id.closeButton);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static EbConsentBlockAppFragmentBinding bind(@NonNull View rootView) {
        return new EbConsentBlockAppFragmentBinding(rootView);
    }
}
