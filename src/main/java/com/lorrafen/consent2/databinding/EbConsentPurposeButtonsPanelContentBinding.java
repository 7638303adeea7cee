/*
 * Binds a small panel layout that holds two action views, with ids acceptAllAndExit and
 * saveAndExit, inside a ConstraintLayout root. inflate creates the panel from its resource,
 * attaches it only when asked, and passes the root to bind. bind looks up both views and throws
 * NullPointerException naming the first missing id. Both fields are typed only as View, so callers
 * can set click listeners directly but need a cast for anything specific to the widget class.
 */
package com.lorrafen.consent2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.unity3d.player.R;

public final class EbConsentPurposeButtonsPanelContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View acceptAllAndExit;

  @NonNull
  public final View saveAndExit;

  private EbConsentPurposeButtonsPanelContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View acceptAllAndExit, @NonNull View saveAndExit) {
    this.rootView = rootView;
    this.acceptAllAndExit = acceptAllAndExit;
    this.saveAndExit = saveAndExit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbConsentPurposeButtonsPanelContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EbConsentPurposeButtonsPanelContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the panel's own root comes back for bind; any attaching is done by
    // the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.eb_consent_purpose_buttons_panel_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EbConsentPurposeButtonsPanelContentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to a single error path while id still names
    // the view that failed.
    missingId: {
      id = R.id.acceptAllAndExit;
      // The lookup is typed as View, so it succeeds for whatever widget class the layout uses for
      // this id.
      View acceptAllAndExit = ViewBindings.findChildViewById(rootView, id);
      if (acceptAllAndExit == null) {
        break missingId;
      }

      id = R.id.saveAndExit;
      View saveAndExit = ViewBindings.findChildViewById(rootView, id);
      if (saveAndExit == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new EbConsentPurposeButtonsPanelContentBinding((ConstraintLayout) rootView,
          acceptAllAndExit, saveAndExit);
    }
    // If acceptAllAndExit is found but saveAndExit is not, the message ends with the saveAndExit
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
