/*
 * Holds typed references to the views of the consent browser screen: a ConstraintLayout root, a
 * nested error-content binding, a circular progress indicator, a toolbar and a WebView. An
 * instance comes either from inflate, which builds the layout and hands its root to bind, or from
 * bind on a view that is already inflated. bind looks up each child in turn and throws on the
 * first one that is absent, so any instance it returns has all four children set.
 */
package com.lorrafen.consent2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.unity3d.player.R;

public final class EbConsentBrowserFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EbConsentBrowserErrorContentBinding errorContent;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final WebView webview;

  private EbConsentBrowserFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EbConsentBrowserErrorContentBinding errorContent,
      @NonNull CircularProgressIndicator progressBar, @NonNull MaterialToolbar toolbar,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.errorContent = errorContent;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EbConsentBrowserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the new root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EbConsentBrowserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so a non-null parent only supplies layout params and any
    // attaching is done by addView below. When attachToParent is true, parent must not be null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.eb_consent_browser_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EbConsentBrowserFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource id reported in the exception.
    int id;
    // Each lookup stores its id before searching. A null result breaks out of this labeled block
    // to the throw below, and only when all four children are found does the block return.
    missingId: {
      id = com.unity3d.player.R.id.errorContent;
      View errorContent = ViewBindings.findChildViewById(rootView, id);
      if (errorContent == null) {
        break missingId;
      }
      // The nested binding is built at once, before the later lookups run, so it is discarded if
      // any later child turns out to be missing.
      EbConsentBrowserErrorContentBinding binding_errorContent = EbConsentBrowserErrorContentBinding.bind(errorContent);

      id = com.unity3d.player.R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = com.unity3d.player.R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.unity3d.player.R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new EbConsentBrowserFragmentBinding((ConstraintLayout) rootView, binding_errorContent,
          progressBar, toolbar, webview);
    }
    // Example: errorContent is present but progressBar is absent. id still holds the progressBar
    // id, and the message ends with that id's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
