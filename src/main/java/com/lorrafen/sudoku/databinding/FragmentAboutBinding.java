/*
 * Wraps the fragment_about layout, whose root is a ScrollView, and exposes its icon, texts,
 * separator and action TextViews as fields. Twelve children are required, and two CardViews,
 * aboutList and topPart, are optional. bind looks each one up by id and throws with the resource
 * name of the first required id it cannot find. It stores null for an optional card that is
 * absent, so callers must null-check aboutList and topPart, while every other field is non-null
 * once bind returns.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Null when the inflated tree has no about_list view, and bind does not fail over it.
   */
  @Nullable
  public final CardView aboutList;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView licencesAction;

  @NonNull
  public final TextView moreGamesAction;

  @NonNull
  public final TextView onFacebookAction;

  @NonNull
  public final TextView privacyPolicyAction;

  @NonNull
  public final TextView privacySettingsAction;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView termsOfServiceAction;

  @NonNull
  public final TextView title;

  /**
   * Null whenever no view with id top_part exists below the root.
   */
  @Nullable
  public final CardView topPart;

  @NonNull
  public final TextView version;

  @NonNull
  public final TextView visitSiteAction;

  /**
   * Private. The two CardView parameters may be null, and every other parameter has already been
   * checked by bind.
   */
  private FragmentAboutBinding(@NonNull ScrollView rootView, @Nullable CardView aboutList,
      @NonNull TextView copyright, @NonNull ImageView icon, @NonNull TextView licencesAction,
      @NonNull TextView moreGamesAction, @NonNull TextView onFacebookAction,
      @NonNull TextView privacyPolicyAction, @NonNull TextView privacySettingsAction,
      @NonNull View separator, @NonNull TextView termsOfServiceAction, @NonNull TextView title,
      @Nullable CardView topPart, @NonNull TextView version, @NonNull TextView visitSiteAction) {
    this.rootView = rootView;
    this.aboutList = aboutList;
    this.copyright = copyright;
    this.icon = icon;
    this.licencesAction = licencesAction;
    this.moreGamesAction = moreGamesAction;
    this.onFacebookAction = onFacebookAction;
    this.privacyPolicyAction = privacyPolicyAction;
    this.privacySettingsAction = privacySettingsAction;
    this.separator = separator;
    this.termsOfServiceAction = termsOfServiceAction;
    this.title = title;
    this.topPart = topPart;
    this.version = version;
    this.visitSiteAction = visitSiteAction;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only takes layout params from parent here, and the attaching happens below. A
    // null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    int id;
    // A required lookup writes id first and breaks on null, so after a break id names the missing
    // view. For example, if version is missing, id holds R.id.version and the message reports it.
    missingId: {
      // Optional: only present in some layout variants
      CardView aboutList = ViewBindings.findChildViewById(rootView, R.id.about_list);
      id = R.id.copyright;
      TextView copyright = ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.licencesAction;
      TextView licencesAction = ViewBindings.findChildViewById(rootView, id);
      if (licencesAction == null) {
        break missingId;
      }

      id = R.id.moreGamesAction;
      TextView moreGamesAction = ViewBindings.findChildViewById(rootView, id);
      if (moreGamesAction == null) {
        break missingId;
      }

      id = R.id.onFacebookAction;
      TextView onFacebookAction = ViewBindings.findChildViewById(rootView, id);
      if (onFacebookAction == null) {
        break missingId;
      }

      id = R.id.privacyPolicyAction;
      TextView privacyPolicyAction = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyAction == null) {
        break missingId;
      }

      id = R.id.privacySettingsAction;
      TextView privacySettingsAction = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsAction == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.termsOfServiceAction;
      TextView termsOfServiceAction = ViewBindings.findChildViewById(rootView, id);
      if (termsOfServiceAction == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Optional lookups pass their id directly and never touch id, so they can never be named in
      // the error. A missing top_part just leaves topPart null, and the lookups go on.
      CardView topPart = ViewBindings.findChildViewById(rootView, R.id.top_part);
      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.visitSiteAction;
      TextView visitSiteAction = ViewBindings.findChildViewById(rootView, id);
      if (visitSiteAction == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView.
      return new FragmentAboutBinding((ScrollView) rootView, aboutList, copyright, icon,
          licencesAction, moreGamesAction, onFacebookAction, privacyPolicyAction,
          privacySettingsAction, separator, termsOfServiceAction, title, topPart, version,
          visitSiteAction);
    }
    // Reached only through a break, when id holds the first required id that has no view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
