/*
 * Holds typed references to the named views of a full-screen dialog layout: a toolbar, a nested
 * scroll view, title, subtitle and footer texts, an options container, a content layout, two
 * dividers, a spacer and three buttons. The binding only stores the views passed to its
 * constructor, so the caller must locate each one beforehand. getRoot returns the outer
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

public final class FullScreenDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final Button negativeButton;
    @NonNull
    public final Button positiveButton;
    /**
     * A separate field from root; getRoot always returns root, never this layout.
     */
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final LinearLayout optionsContainer;
    @NonNull
    public final Space spacer;
    @NonNull
    public final View topDivider;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Fifteen views in a fixed positional order. Several share a type, such as the three Buttons,
     * the two dividers and the two ConstraintLayouts, so a swapped argument still compiles; match
     * each argument to its field by position.
     */
    public FullScreenDialogBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout contentLayout, @NonNull TextView footerText, @NonNull Button negativeButton, @NonNull Button positiveButton, @NonNull ConstraintLayout container, @NonNull Button actionButton, @NonNull NestedScrollView scrollView, @NonNull LinearLayout optionsContainer, @NonNull Space spacer, @NonNull View topDivider, @NonNull View bottomDivider, @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull MaterialToolbar toolbar) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.container = container;
        this.actionButton = actionButton;
        this.scrollView = scrollView;
        this.optionsContainer = optionsContainer;
        this.spacer = spacer;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
