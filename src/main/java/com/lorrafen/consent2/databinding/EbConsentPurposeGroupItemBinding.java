/*
 * Binds an expandable purpose group row, exposing its switch, texts, chevron, barrier, dropdown
 * container and a nested RecyclerView as typed final fields. inflate builds the row from its
 * layout resource, optionally adds it to a parent, and hands the root to bind. bind resolves the
 * eight children in field order and throws NullPointerException naming the first id it cannot
 * find. A binding is only built once every lookup has succeeded, so none of its fields is null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.unity3d.player.R;

public final class EbConsentPurposeGroupItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descriptionLearnMore;

  /**
   * Typed as ConstraintLayout, unlike the partner row, where the same id is bound as a
   * LinearLayout.
   */
  @NonNull
  public final ConstraintLayout dropdownContent;

  @NonNull
  public final Barrier dropdownContentBarrier;

  @NonNull
  public final SwitchMaterial mainSwitch;

  /**
   * A nested list inside the row; this binding only finds it and sets no adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView purposesList;

  @NonNull
  public final TextView title;

  private EbConsentPurposeGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chevron, @NonNull TextView description,
      @NonNull TextView descriptionLearnMore, @NonNull ConstraintLayout dropdownContent,
      @NonNull Barrier dropdownContentBarrier, @NonNull SwitchMaterial mainSwitch,
      @NonNull RecyclerView purposesList, @NonNull TextView title) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.description = description;
    this.descriptionLearnMore = descriptionLearnMore;
    this.dropdownContent = dropdownContent;
    this.dropdownContentBarrier = dropdownContentBarrier;
    this.mainSwitch = mainSwitch;
    this.purposesList = purposesList;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbConsentPurposeGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the row is returned detached and sized without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EbConsentPurposeGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the row root, not the parent; this matters
    // because bind casts it.
    View root = inflater.inflate(R.layout.eb_consent_purpose_group_item, parent, false);
    // A true flag requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EbConsentPurposeGroupItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its id first, so whichever check breaks leaves the failing id for the
    // message after the block.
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

      id = R.id.mainSwitch;
      SwitchMaterial mainSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mainSwitch == null) {
        break missingId;
      }

      id = R.id.purposesList;
      RecyclerView purposesList = ViewBindings.findChildViewById(rootView, id);
      if (purposesList == null) {
        break missingId;
      }

      // The id for title is taken from androidx.media.R rather than the imported R class, so the
      // layout's title view must carry that id value.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new EbConsentPurposeGroupItemBinding((ConstraintLayout) rootView, chevron, description,
          descriptionLearnMore, dropdownContent, dropdownContentBarrier, mainSwitch, purposesList,
          title);
    }
    // Example: if the first six views are found but purposesList is missing, id is
    // R.id.purposesList and the exception message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
