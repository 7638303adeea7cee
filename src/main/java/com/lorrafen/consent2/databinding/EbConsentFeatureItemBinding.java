/*
 * Binds the feature item layout: a ConstraintLayout root holding a chevron image, a title, a
 * description, a learn-more text and a LinearLayout used as dropdown content. inflate builds the
 * layout and passes it to bind. bind resolves the five children in a fixed order and throws
 * NullPointerException naming the first missing one, so a returned binding has every field set.
 */
package com.lorrafen.consent2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.unity3d.player.R;

public final class EbConsentFeatureItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descriptionLearnMore;

  /**
   * Held as a LinearLayout. A child with this id of another view type makes bind throw
   * ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final LinearLayout dropdownContent;

  @NonNull
  public final TextView title;

  private EbConsentFeatureItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chevron, @NonNull TextView description,
      @NonNull TextView descriptionLearnMore, @NonNull LinearLayout dropdownContent,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.description = description;
    this.descriptionLearnMore = descriptionLearnMore;
    this.dropdownContent = dropdownContent;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbConsentFeatureItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EbConsentFeatureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. parent only shapes layout params, and attaching
    // is done by addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.eb_consent_feature_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EbConsentFeatureItemBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource id reported in the exception.
    int id;
    // The lookup order is chevron, description, descriptionLearnMore, dropdownContent, title. When
    // several are missing, only the first of these in that order is reported.
    missingId: {
      id = com.unity3d.player.R.id.chevron;
      // The generic lookup returns whatever type the assignment expects. A child of the wrong
      // class fails with ClassCastException here, not with the null check.
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = com.unity3d.player.R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = com.unity3d.player.R.id.descriptionLearnMore;
      TextView descriptionLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLearnMore == null) {
        break missingId;
      }

      id = com.unity3d.player.R.id.dropdownContent;
      LinearLayout dropdownContent = ViewBindings.findChildViewById(rootView, id);
      if (dropdownContent == null) {
        break missingId;
      }

      id = com.unity3d.player.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The root cast fails if the root is not a
      // ConstraintLayout.
      return new EbConsentFeatureItemBinding((ConstraintLayout) rootView, chevron, description,
          descriptionLearnMore, dropdownContent, title);
    }
    // Example: with only title missing, every earlier lookup succeeds, id ends as the title id,
    // and its package:type/entry name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
