/*
 * Binds the consent alert dialog layout, a LinearLayout root whose children include a title, an
 * icon, a message, a scroll view, three buttons and several container panels. bind resolves twelve
 * children one after another, casting each to its widget type, and throws an exception naming the
 * first id it cannot find. The root itself is reused as parentPanel. The view ids come partly from
 * com.applovin.sdk.R and partly from android.R, while the layout is inflated from
 * com.unity3d.player.R.
 */
package com.lorrafen.consent2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.applovin.sdk.R;

public final class EbConsentAlertDialogBinding implements ViewBinding {

    @NonNull
    public final TextView alertTitle;

    @NonNull
    public final Button button1;

    @NonNull
    public final Button button2;

    @NonNull
    public final Button button3;

    @NonNull
    public final LinearLayout buttonPanel;

    @NonNull
    public final FrameLayout contentPanel;

    @NonNull
    public final FrameLayout customPanel;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView message;

    /**
     * This field is not looked up by id. bind fills it with the root view, so parentPanel and
     * getRoot return the same LinearLayout.
     */
    @NonNull
    public final LinearLayout parentPanel;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final LinearLayout titleTemplate;

    @NonNull
    public final FrameLayout topPanel;

    /**
     * After the root, the parameters follow the fields in alphabetical order, so linearLayout3
     * becomes parentPanel and linearLayout4 becomes titleTemplate. The call in bind must keep that
     * order whenever a view is added.
     */
    private EbConsentAlertDialogBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull Button button, @NonNull Button button2, @NonNull Button button3, @NonNull LinearLayout linearLayout2, @NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2, @NonNull ImageView imageView, @NonNull TextView textView2, @NonNull LinearLayout linearLayout3, @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout linearLayout4, @NonNull FrameLayout frameLayout3) {
        this.rootView = linearLayout;
        this.alertTitle = textView;
        this.button1 = button;
        this.button2 = button2;
        this.button3 = button3;
        this.buttonPanel = linearLayout2;
        this.contentPanel = frameLayout;
        this.customPanel = frameLayout2;
        this.icon = imageView;
        this.message = textView2;
        this.parentPanel = linearLayout3;
        this.scrollView = nestedScrollView;
        this.titleTemplate = linearLayout4;
        this.topPanel = frameLayout3;
    }

    @NonNull
    public static EbConsentAlertDialogBinding bind(@NonNull View view) {
        // missingId is rewritten before every lookup. If every view except topPanel is found, the
        // exception names R.id.topPanel.
        int missingId = R.id.alertTitle;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.alertTitle);
        if (textView != null) {
            // button1, button2, button3, icon and message use the platform ids from android.R, not
            // the imported R.
            missingId = android.R.id.button1;
            Button button = (Button) ViewBindings.findChildViewById(view, android.R.id.button1);
            if (button != null) {
                missingId = android.R.id.button2;
                Button button2 = (Button) ViewBindings.findChildViewById(view, android.R.id.button2);
                if (button2 != null) {
                    missingId = android.R.id.button3;
                    Button button3 = (Button) ViewBindings.findChildViewById(view, android.R.id.button3);
                    if (button3 != null) {
                        missingId = R.id.buttonPanel;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.buttonPanel);
                        if (linearLayout != null) {
                            missingId = R.id.contentPanel;
                            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.contentPanel);
                            if (frameLayout != null) {
                                missingId = R.id.customPanel;
                                FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.customPanel);
                                if (frameLayout2 != null) {
                                    missingId = android.R.id.icon;
                                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, android.R.id.icon);
                                    if (imageView != null) {
                                        missingId = android.R.id.message;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, android.R.id.message);
                                        if (textView2 != null) {
                                            // The root cast comes after the message lookup. A
                                            // missing earlier child therefore produces the
                                            // NullPointerException. A non-LinearLayout root with
                                            // those nine children present fails here with
                                            // ClassCastException instead.
                                            LinearLayout linearLayout2 = (LinearLayout) view;
                                            missingId = R.id.scrollView;
                                            NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.scrollView);
                                            if (nestedScrollView != null) {
                                                // The resource name title_template feeds the
                                                // titleTemplate field.
                                                missingId = R.id.title_template;
                                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.title_template);
                                                if (linearLayout3 != null) {
                                                    missingId = R.id.topPanel;
                                                    FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.topPanel);
                                                    if (frameLayout3 != null) {
                                                        return new EbConsentAlertDialogBinding(linearLayout2, textView, button, button2, button3, linearLayout, frameLayout, frameLayout2, imageView, textView2, linearLayout2, nestedScrollView, linearLayout3, frameLayout3);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName formats the id as package:type/entry, which gives a readable name in the
        // message. An id that is not a known resource would make this call throw
        // Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static EbConsentAlertDialogBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and no attaching, so the root's own layout attributes are not
        // turned into layout params.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static EbConsentAlertDialogBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The layout resource is named by its full package because the imported R in this file is
        // com.applovin.sdk.R. With z true the view is added to viewGroup after inflation.
        View viewInflate = layoutInflater.inflate(com.unity3d.player.R.layout.eb_consent_alert_dialog, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
