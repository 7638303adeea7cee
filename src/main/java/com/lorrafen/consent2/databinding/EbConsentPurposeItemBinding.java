/*
 * Binds a single expandable purpose row that holds two switches, several labels, a chevron, a
 * barrier and a dropdown container under a ConstraintLayout root. inflate creates the row from its
 * layout resource, attaches it only when asked, and passes the root to bind. bind resolves the ten
 * children in field order and throws NullPointerException naming the first absent id. The binding
 * only holds references: it links no state between mainSwitch and legIntSwitch, so any coupling
 * between them must be done by the caller.
 */
package com.lorrafen.consent2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.unity3d.player.R;

public final class EbConsentPurposeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descriptionLearnMore;

  /**
   * A ConstraintLayout here, as in the group row, but a LinearLayout in the partner row.
   */
  @NonNull
  public final ConstraintLayout dropdownContent;

  @NonNull
  public final Barrier dropdownContentBarrier;

  /**
   * legIntLabel and legIntSwitchLabel are separate TextViews with their own ids, so setting one
   * does not change the other.
   */
  @NonNull
  public final TextView legIntLabel;

  @NonNull
  public final SwitchMaterial legIntSwitch;

  @NonNull
  public final TextView legIntSwitchLabel;

  @NonNull
  public final SwitchMaterial mainSwitch;

  @NonNull
  public final TextView title;

  private EbConsentPurposeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chevron, @NonNull TextView description,
      @NonNull TextView descriptionLearnMore, @NonNull ConstraintLayout dropdownContent,
      @NonNull Barrier dropdownContentBarrier, @NonNull TextView legIntLabel,
      @NonNull SwitchMaterial legIntSwitch, @NonNull TextView legIntSwitchLabel,
      @NonNull SwitchMaterial mainSwitch, @NonNull TextView title) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.description = description;
    this.descriptionLearnMore = descriptionLearnMore;
    this.dropdownContent = dropdownContent;
    this.dropdownContentBarrier = dropdownContentBarrier;
    this.legIntLabel = legIntLabel;
    this.legIntSwitch = legIntSwitch;
    this.legIntSwitchLabel = legIntSwitchLabel;
    this.mainSwitch = mainSwitch;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbConsentPurposeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the row detached from any parent, which suits callers that add it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EbConsentPurposeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row's own root; attaching happens only in
    // the addView below.
    View root = inflater.inflate(R.layout.eb_consent_purpose_item, parent, false);
    // When this is true, parent must not be null, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EbConsentPurposeItemBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so on a break it names exactly the view that failed;
    // later views are not searched after the first miss.
    missingId: {
      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionLearnMore;
      TextView descriptionLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLearnMore == null) {
        break missingId;
      }

      id = R.id.dropdownContent;
      ConstraintLayout dropdownContent = ViewBindings.findChildViewById(rootView, id);
      if (dropdownContent == null) {
        break missingId;
      }

      id = R.id.dropdownContentBarrier;
      Barrier dropdownContentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (dropdownContentBarrier == null) {
        break missingId;
      }

      id = R.id.legIntLabel;
      TextView legIntLabel = ViewBindings.findChildViewById(rootView, id);
      if (legIntLabel == null) {
        break missingId;
      }

      id = R.id.legIntSwitch;
      SwitchMaterial legIntSwitch = ViewBindings.findChildViewById(rootView, id);
      if (legIntSwitch == null) {
        break missingId;
      }

      id = R.id.legIntSwitchLabel;
      TextView legIntSwitchLabel = ViewBindings.findChildViewById(rootView, id);
      if (legIntSwitchLabel == null) {
        break missingId;
      }

      id = R.id.mainSwitch;
      SwitchMaterial mainSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mainSwitch == null) {
        break missingId;
      }

      // Unlike the group and partner rows, the id for title comes from com.unity3d.player.R, the
      // same class as the other ids here.
      id = com.unity3d.player.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException before a
      // binding exists.
      return new EbConsentPurposeItemBinding((ConstraintLayout) rootView, chevron, description,
          descriptionLearnMore, dropdownContent, dropdownContentBarrier, legIntLabel, legIntSwitch,
          legIntSwitchLabel, mainSwitch, title);
    }
    // Example: if all views but legIntSwitch are present, the lookups stop at the seventh step and
    // the message names legIntSwitch, even though mainSwitch and title were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
