/*
 * Declares the data-binding view holder for the fragment_dialog_popup layout, which keeps that
 * layout's image view and two text views as final fields. The inflate overloads that take no
 * component fetch DataBindingUtil's default component and pass it to the overloads that take one.
 * Those hand the layout ID to ViewDataBinding.inflateInternal, and bind does the same for a view
 * that already exists.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrafen.sudoku.R;

@SuppressWarnings("unchecked")
public abstract class FragmentDialogPopupBinding extends ViewDataBinding {
  @NonNull
  public final TextView popupDescription;

  @NonNull
  public final ImageView popupImage;

  @NonNull
  public final TextView popupTitle;

  /**
   * Takes the three views the subclass has already pulled from the layout; _localFieldCount tells
   * the superclass how many observable fields it tracks.
   */
  public FragmentDialogPopupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView popupDescription, ImageView popupImage, TextView popupTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.popupDescription = popupDescription;
    this.popupImage = popupImage;
    this.popupTitle = popupTitle;
  }

  @NonNull
  public static FragmentDialogPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_dialog_popup into root only when attachToRoot is true, and returns the
    // binding made for that tree.
    return ViewDataBinding.<FragmentDialogPopupBinding>inflateInternal(inflater, R.layout.fragment_dialog_popup, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDialogPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDialogPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is not added to any view group and the
    // caller must place it.
    return ViewDataBinding.<FragmentDialogPopupBinding>inflateInternal(inflater, R.layout.fragment_dialog_popup, null, false, component);
  }

  @NonNull
  public static FragmentDialogPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDialogPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind returns a plain ViewDataBinding, hence the cast to this type.
    return (FragmentDialogPopupBinding)bind(component, view, R.layout.fragment_dialog_popup);
  }
}
