/*
 * Binds the IAB partner list item: a ConstraintLayout root with a title, a chevron, a main switch,
 * a legitimate-interest switch inside a FrameLayout, a LinearLayout dropdown, a Barrier and a set
 * of label and value texts for purposes, features and the privacy policy link. inflate builds the
 * layout and passes it to bind. bind resolves all seventeen children in the order the fields are
 * declared and stops at the first that is missing, throwing NullPointerException with that id's
 * resource name. A binding is built only when every lookup succeeds, so a caller that gets an
 * instance can use every field without null checks.
 */
package com.lorrafen.consent2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.unity3d.player.R;

public final class EbConsentIabPartnerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final TextView consentPurposes;

  @NonNull
  public final TextView consentPurposesLabel;

  /**
   * Held as a LinearLayout. A child with this id of another class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout dropdownContent;

  /**
   * A Barrier is a ConstraintLayout helper view, but bind still requires it as a child found by id
   * like any other.
   */
  @NonNull
  public final Barrier dropdownContentBarrier;

  @NonNull
  public final TextView features;

  @NonNull
  public final TextView featuresLabel;

  @NonNull
  public final TextView legIntPurposes;

  @NonNull
  public final TextView legIntPurposesLabel;

  @NonNull
  public final TextView legIntPurposesMessage;

  /**
   * Typed as SwitchMaterial. bind looks it up separately from legIntSwitchLayout, and both must be
   * present.
   */
  @NonNull
  public final SwitchMaterial legIntSwitch;

  /**
   * Looked up after legIntSwitch, so if both are missing, only legIntSwitch is reported.
   */
  @NonNull
  public final FrameLayout legIntSwitchLayout;

  /**
   * Same type as legIntSwitch but with its own id, so the two are never the same view.
   */
  @NonNull
  public final SwitchMaterial mainSwitch;

  @NonNull
  public final TextView privacyPolicyLink;

  @NonNull
  public final TextView specialPurposes;

  @NonNull
  public final TextView specialPurposesLabel;

  @NonNull
  public final TextView title;

  /**
   * Private, and reached only from bind after all seventeen lookups succeed.
   */
  private EbConsentIabPartnerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chevron, @NonNull TextView consentPurposes,
      @NonNull TextView consentPurposesLabel, @NonNull LinearLayout dropdownContent,
      @NonNull Barrier dropdownContentBarrier, @NonNull TextView features,
      @NonNull TextView featuresLabel, @NonNull TextView legIntPurposes,
      @NonNull TextView legIntPurposesLabel, @NonNull TextView legIntPurposesMessage,
      @NonNull SwitchMaterial legIntSwitch, @NonNull FrameLayout legIntSwitchLayout,
      @NonNull SwitchMaterial mainSwitch, @NonNull TextView privacyPolicyLink,
      @NonNull TextView specialPurposes, @NonNull TextView specialPurposesLabel,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.consentPurposes = consentPurposes;
    this.consentPurposesLabel = consentPurposesLabel;
    this.dropdownContent = dropdownContent;
    this.dropdownContentBarrier = dropdownContentBarrier;
    this.features = features;
    this.featuresLabel = featuresLabel;
    this.legIntPurposes = legIntPurposes;
    this.legIntPurposesLabel = legIntPurposesLabel;
    this.legIntPurposesMessage = legIntPurposesMessage;
    this.legIntSwitch = legIntSwitch;
    this.legIntSwitchLayout = legIntSwitchLayout;
    this.mainSwitch = mainSwitch;
    this.privacyPolicyLink = privacyPolicyLink;
    this.specialPurposes = specialPurposes;
    this.specialPurposesLabel = specialPurposesLabel;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbConsentIabPartnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EbConsentIabPartnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. A non-null parent only supplies layout params, and
    // addView below attaches on request, throwing NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.eb_consent_iab_partner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EbConsentIabPartnerItemBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource id reported in the exception.
    int id;
    // Each step stores the id, searches for it, and breaks on null. The block can leave normally
    // only through the return after the seventeenth lookup.
    missingId: {
      id = com.unity3d.player.R.id.chevron;
      // The generic lookup takes its type from the assignment. A child of another class fails with
      // ClassCastException, not with the null check.
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = com.unity3d.player.R.id.consentPurposes;
      TextView consentPurposes = ViewBindings.findChildViewById(rootView, id);
      if (consentPurposes == null) {
        break missingId;
      }

      // Ids come from two R classes, the fully qualified player package and the imported R. Either
      // way the child must carry that numeric id.
      id = R.id.consentPurposesLabel;
      TextView consentPurposesLabel = ViewBindings.findChildViewById(rootView, id);
      if (consentPurposesLabel == null) {
        break missingId;
      }

      id = com.unity3d.player.R.id.dropdownContent;
      LinearLayout dropdownContent = ViewBindings.findChildViewById(rootView, id);
      if (dropdownContent == null) {
        break missingId;
      }

      // The Barrier is found by id the same way as the text views.
      id = R.id.dropdownContentBarrier;
      Barrier dropdownContentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (dropdownContentBarrier == null) {
        break missingId;
      }

      id = com.unity3d.player.R.id.features;
      TextView features = ViewBindings.findChildViewById(rootView, id);
      if (features == null) {
        break missingId;
      }

      id = R.id.featuresLabel;
      TextView featuresLabel = ViewBindings.findChildViewById(rootView, id);
      if (featuresLabel == null) {
        break missingId;
      }

      id = R.id.legIntPurposes;
      TextView legIntPurposes = ViewBindings.findChildViewById(rootView, id);
      if (legIntPurposes == null) {
        break missingId;
      }

      id = R.id.legIntPurposesLabel;
      TextView legIntPurposesLabel = ViewBindings.findChildViewById(rootView, id);
      if (legIntPurposesLabel == null) {
        break missingId;
      }

      id = R.id.legIntPurposesMessage;
      TextView legIntPurposesMessage = ViewBindings.findChildViewById(rootView, id);
      if (legIntPurposesMessage == null) {
        break missingId;
      }

      // The legitimate-interest switch is checked before its surrounding FrameLayout, so that
      // order decides which id is reported when both are absent.
      id = R.id.legIntSwitch;
      SwitchMaterial legIntSwitch = ViewBindings.findChildViewById(rootView, id);
      if (legIntSwitch == null) {
        break missingId;
      }

      id = R.id.legIntSwitchLayout;
      FrameLayout legIntSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (legIntSwitchLayout == null) {
        break missingId;
      }

      id = com.unity3d.player.R.id.mainSwitch;
      SwitchMaterial mainSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mainSwitch == null) {
        break missingId;
      }

      id = com.unity3d.player.R.id.privacyPolicyLink;
      TextView privacyPolicyLink = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLink == null) {
        break missingId;
      }

      id = R.id.specialPurposes;
      TextView specialPurposes = ViewBindings.findChildViewById(rootView, id);
      if (specialPurposes == null) {
        break missingId;
      }

      id = R.id.specialPurposesLabel;
      TextView specialPurposesLabel = ViewBindings.findChildViewById(rootView, id);
      if (specialPurposesLabel == null) {
        break missingId;
      }

      // The last lookup uses androidx.media.R for the title id, the same source the header
      // bindings use.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only here, after all lookups. A wrong root type
      // surfaces as ClassCastException only once every child has been found.
      return new EbConsentIabPartnerItemBinding((ConstraintLayout) rootView, chevron,
          consentPurposes, consentPurposesLabel, dropdownContent, dropdownContentBarrier, features,
          featuresLabel, legIntPurposes, legIntPurposesLabel, legIntPurposesMessage, legIntSwitch,
          legIntSwitchLayout, mainSwitch, privacyPolicyLink, specialPurposes, specialPurposesLabel,
          title);
    }
    // Example: if everything up to mainSwitch exists but privacyPolicyLink does not, id holds the
    // privacyPolicyLink id, the views found so far are dropped, and the message ends with its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
