/*
 * Abstract data-binding class for the toolbar_popup_menu layout. It holds final references to the
 * layout's root LinearLayout, five TextView menu items and one BadgeImageButton. The constructor
 * receives views already found by a subclass such as ToolbarPopupMenuBindingImpl and only stores
 * them. The static inflate overloads build the layout through ViewDataBinding.inflateInternal, and
 * bind attaches to an existing view through ViewDataBinding.bind. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() to the deprecated overloads that
 * take one.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.widgets.BadgeImageButton;

public abstract class ToolbarPopupMenuBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemPopupMenuAbout;

  @NonNull
  public final TextView itemPopupMenuCrossWord;

  @NonNull
  public final TextView itemPopupMenuFeedback;

  @NonNull
  public final TextView itemPopupMenuHowPlay;

  @NonNull
  public final BadgeImageButton itemPopupMenuNewMessage;

  @NonNull
  public final TextView itemPopupMenuSettings;

  @NonNull
  public final LinearLayout toolbarPopupMenu;

  /**
   * _localFieldCount is the number of observable fields the superclass tracks, and
   * ToolbarPopupMenuBindingImpl passes 0. The view arguments are stored as given and are not
   * null-checked here.
   */
  public ToolbarPopupMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemPopupMenuAbout, TextView itemPopupMenuCrossWord,
      TextView itemPopupMenuFeedback, TextView itemPopupMenuHowPlay,
      BadgeImageButton itemPopupMenuNewMessage, TextView itemPopupMenuSettings,
      LinearLayout toolbarPopupMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemPopupMenuAbout = itemPopupMenuAbout;
    this.itemPopupMenuCrossWord = itemPopupMenuCrossWord;
    this.itemPopupMenuFeedback = itemPopupMenuFeedback;
    this.itemPopupMenuHowPlay = itemPopupMenuHowPlay;
    this.itemPopupMenuNewMessage = itemPopupMenuNewMessage;
    this.itemPopupMenuSettings = itemPopupMenuSettings;
    this.toolbarPopupMenu = toolbarPopupMenu;
  }

  @NonNull
  public static ToolbarPopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarPopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root. Either way, the result is the
    // binding for the layout's own root view.
    return ViewDataBinding.<ToolbarPopupMenuBinding>inflateInternal(inflater, R.layout.toolbar_popup_menu, root, attachToRoot, component);
  }

  @NonNull
  public static ToolbarPopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ToolbarPopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so layout parameters declared on the
    // layout's root are not resolved against any parent.
    return ViewDataBinding.<ToolbarPopupMenuBinding>inflateInternal(inflater, R.layout.toolbar_popup_menu, null, false, component);
  }

  public static ToolbarPopupMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolbarPopupMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind returns a plain ViewDataBinding, hence the cast. The view is expected to
    // be the root of a toolbar_popup_menu layout.
    return (ToolbarPopupMenuBinding)bind(component, view, R.layout.toolbar_popup_menu);
  }
}
