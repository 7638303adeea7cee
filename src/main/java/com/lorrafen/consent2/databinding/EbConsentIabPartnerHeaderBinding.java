/*
 * Binds the header layout for the IAB partner list: a ConstraintLayout root with description,
 * learn-more and title texts. inflate creates the view and defers to bind. bind looks up the three
 * texts by id and throws NullPointerException with the resource name of the first one not found.
 */
package com.lorrafen.consent2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.unity3d.player.R;

public final class EbConsentIabPartnerHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * Its id is read from the R class imported at the top of the file.
   */
  @NonNull
  public final TextView learnMore;

  @NonNull
  public final TextView title;

  private EbConsentIabPartnerHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull TextView learnMore, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.learnMore = learnMore;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbConsentIabPartnerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EbConsentIabPartnerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below rather than to the inflater. A true attachToParent with a
    // null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.eb_consent_iab_partner_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EbConsentIabPartnerHeaderBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource id reported in the exception.
    int id;
    // The order is description, learnMore, title. A null result breaks out with id still set to
    // the id that was just searched.
    missingId: {
      id = com.unity3d.player.R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.learnMore;
      TextView learnMore = ViewBindings.findChildViewById(rootView, id);
      if (learnMore == null) {
        break missingId;
      }

      // The title id is taken from androidx.media.R. bind then finds whichever child carries that
      // numeric id.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new EbConsentIabPartnerHeaderBinding((ConstraintLayout) rootView, description,
          learnMore, title);
    }
    // Example: if learnMore is absent, the message ends with the resource name of the learnMore
    // id, and title is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
