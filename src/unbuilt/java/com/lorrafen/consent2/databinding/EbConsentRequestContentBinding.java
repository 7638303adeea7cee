/*
 * Binds the eb_consent_request_content layout: a ConstraintLayout root plus fourteen required
 * child views, among them a title, a message, two action buttons, a back button, and a scroll area
 * with up and down indicators, each exposed as a final public field. inflate builds the view tree
 * and passes it to bind. bind looks up every child by id in a fixed order and builds the object
 * only when all of them are found. Otherwise it fails with the resource name of the first missing
 * id.
 */
package com.lorrafen.consent2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.consent2.R;

public final class EbConsentRequestContentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field is set once in the constructor from a lookup in bind, so none is null once
     * bind has returned.
     */
    @NonNull
    public final ImageButton backButton;

    /**
     * A Barrier is a ConstraintLayout helper that other views are positioned against; it draws
     * nothing itself.
     */
    @NonNull
    public final Barrier bottomBarrier;

    @NonNull
    public final ConstraintLayout buttonBar;

    @NonNull
    public final TextView message;

    @NonNull
    public final Button messageAction;

    @NonNull
    public final LinearLayout navigationBar;

    @NonNull
    public final ConstraintLayout popupContent;

    @NonNull
    public final Button positiveAction;

    @NonNull
    public final NestedScrollView scroll;

    @NonNull
    public final LinearLayout scrollContent;

    @NonNull
    public final View scrollContentBottomExtraSpace;

    @NonNull
    public final View scrollIndicatorDown;

    @NonNull
    public final View scrollIndicatorUp;

    @NonNull
    public final TextView title;

    /**
     * Private, so bind is the only way to build an instance, and no binding can exist with a
     * missing child view.
     */
    private EbConsentRequestContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull Barrier bottomBarrier,
      @NonNull ConstraintLayout buttonBar, @NonNull TextView message, @NonNull Button messageAction,
      @NonNull LinearLayout navigationBar, @NonNull ConstraintLayout popupContent,
      @NonNull Button positiveAction, @NonNull NestedScrollView scroll,
      @NonNull LinearLayout scrollContent, @NonNull View scrollContentBottomExtraSpace,
      @NonNull View scrollIndicatorDown, @NonNull View scrollIndicatorUp, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomBarrier = bottomBarrier;
    this.buttonBar = buttonBar;
    this.message = message;
    this.messageAction = messageAction;
    this.navigationBar = navigationBar;
    this.popupContent = popupContent;
    this.positiveAction = positiveAction;
    this.scroll = scroll;
    this.scrollContent = scrollContent;
    this.scrollContentBottomExtraSpace = scrollContentBottomExtraSpace;
    this.scrollIndicatorDown = scrollIndicatorDown;
    this.scrollIndicatorUp = scrollIndicatorUp;
    this.title = title;
  }

  /**
   * Each lookup returns null when no view with that id exists below rootView. The lookups run in
   * the field order, so only the first missing id is ever reported, even when several are absent.
   */
  @NonNull
  public static EbConsentRequestContentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that was not found.
    int id;
    // A break jumps past the return to the error path with id still set. For example, if
    // backButton is found but bottomBarrier is not, id is R.id.bottomBarrier and the exception
    // names that view.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottomBarrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.buttonBar;
      ConstraintLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageAction;
      Button messageAction = ViewBindings.findChildViewById(rootView, id);
      if (messageAction == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      LinearLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.popupContent;
      ConstraintLayout popupContent = ViewBindings.findChildViewById(rootView, id);
      if (popupContent == null) {
        break missingId;
      }

      id = R.id.positiveAction;
      Button positiveAction = ViewBindings.findChildViewById(rootView, id);
      if (positiveAction == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      LinearLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.scrollContentBottomExtraSpace;
      View scrollContentBottomExtraSpace = ViewBindings.findChildViewById(rootView, id);
      if (scrollContentBottomExtraSpace == null) {
        break missingId;
      }

      id = R.id.scrollIndicatorDown;
      View scrollIndicatorDown = ViewBindings.findChildViewById(rootView, id);
      if (scrollIndicatorDown == null) {
        break missingId;
      }

      id = R.id.scrollIndicatorUp;
      View scrollIndicatorUp = ViewBindings.findChildViewById(rootView, id);
      if (scrollIndicatorUp == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is reached only after all fourteen lookups are non-null. The cast throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new EbConsentRequestContentBinding((ConstraintLayout) rootView, backButton,
          bottomBarrier, buttonBar, message, messageAction, navigationBar, popupContent,
          positiveAction, scroll, scrollContent, scrollContentBottomExtraSpace,
          scrollIndicatorDown, scrollIndicatorUp, title);
    }
    // Turns the numeric id into its readable resource name so the exception message says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EbConsentRequestContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EbConsentRequestContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and calling addView by hand means parent must be non-null when
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.eb_consent_request_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind, so the same root comes back on every call.
    return rootView;
  }
}
