/*
 * Binds the fragment container layout, whose only named child is a FragmentContainerView. inflate
 * builds the view and calls bind. bind throws NullPointerException naming the container id if it
 * is not found, and unlike the other bindings it keeps the root as a plain View without casting
 * it.
 */
package com.lorrafen.consent2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.unity3d.player.R;

public final class EbConsentFragmentContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private EbConsentFragmentContainerBinding(@NonNull View rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EbConsentFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EbConsentFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view. With attachToParent true, addView below needs a
    // non-null parent or throws NullPointerException.
    View root = inflater.inflate(R.layout.eb_consent_fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EbConsentFragmentContainerBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the resource id reported in the exception.
    int id;
    // The labeled block holds a single lookup. Breaking out leaves id at the container id for the
    // message below.
    missingId: {
      id = R.id.fragmentContainer;
      // A child with this id that is not a FragmentContainerView causes a ClassCastException here.
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // No cast is applied, so a root of any view type is accepted.
      return new EbConsentFragmentContainerBinding(rootView, fragmentContainer);
    }
    // The id is rendered by name, so the message shows the package:type/entry form rather than a
    // raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
