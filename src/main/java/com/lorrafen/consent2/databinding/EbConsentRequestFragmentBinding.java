package com.lorrafen.consent2.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.unity3d.player.R;

/** View binding for eb_consent_request_fragment: the views the consent request pages use. */
public final class EbConsentRequestFragmentBinding implements ViewBinding {

    @NonNull private final ConstraintLayout rootView;
    @NonNull public final Toolbar toolbar;
    @NonNull public final NestedScrollView scroll;
    @NonNull public final ConstraintLayout scrollContent;
    @NonNull public final ConstraintLayout popupContent;
    @NonNull public final TextView title;
    @NonNull public final TextView subtitle;
    @NonNull public final TextView message;
    @NonNull public final Button messageAction;
    @NonNull public final View scrollContentBottomExtraSpace;
    @NonNull public final View scrollIndicatorUp;
    @NonNull public final View scrollIndicatorDown;
    @NonNull public final View buttonBar;
    @NonNull public final Button negativeAction;
    @NonNull public final Button positiveAction;

    private EbConsentRequestFragmentBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        this.toolbar = find(rootView, R.id.toolbar);
        this.scroll = find(rootView, R.id.scroll);
        this.scrollContent = find(rootView, R.id.scrollContent);
        this.popupContent = find(rootView, R.id.popupContent);
        this.title = find(rootView, R.id.title);
        this.subtitle = find(rootView, R.id.subtitle);
        this.message = find(rootView, R.id.message);
        this.messageAction = find(rootView, R.id.messageAction);
        this.scrollContentBottomExtraSpace = find(rootView, R.id.scrollContentBottomExtraSpace);
        this.scrollIndicatorUp = find(rootView, R.id.scrollIndicatorUp);
        this.scrollIndicatorDown = find(rootView, R.id.scrollIndicatorDown);
        this.buttonBar = find(rootView, R.id.buttonBar);
        this.negativeAction = find(rootView, R.id.negativeAction);
        this.positiveAction = find(rootView, R.id.positiveAction);
    }

    private static <T extends View> T find(View root, int id) {
        T view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EbConsentRequestFragmentBinding bind(@NonNull View rootView) {
        return new EbConsentRequestFragmentBinding((ConstraintLayout) rootView);
    }
}
