/*
 * Declares the data-binding base for the fragment_postcard_banner_completed_popup layout, with an
 * image view and a description text view as its only typed fields. Its static inflate and bind
 * overloads pass the layout id to ViewDataBinding, which creates the concrete binding. The shorter
 * overloads fill in DataBindingUtil.getDefaultComponent() for the component.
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

public abstract class FragmentPostcardBannerCompletedPopupBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView popupDescription;

  /**
   * The subclass created through ViewDataBinding supplies both views; the fields are final, so a
   * binding never switches to other views.
   */
  public FragmentPostcardBannerCompletedPopupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView image, TextView popupDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.popupDescription = popupDescription;
  }

  @NonNull
  public static FragmentPostcardBannerCompletedPopupBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPostcardBannerCompletedPopupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards to the deprecated four-argument overload; attachToParent reaches inflateInternal
    // unchanged.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPostcardBannerCompletedPopupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPostcardBannerCompletedPopupBinding>inflateInternal(inflater, R.layout.fragment_postcard_banner_completed_popup, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPostcardBannerCompletedPopupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false give an unattached root with no container layout params.
    return ViewDataBinding.<FragmentPostcardBannerCompletedPopupBinding>inflateInternal(inflater, R.layout.fragment_postcard_banner_completed_popup, null, false, component);
  }

  public static FragmentPostcardBannerCompletedPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPostcardBannerCompletedPopupBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id mapping to a subclass of this type.
    return (FragmentPostcardBannerCompletedPopupBinding)bind(component, view, R.layout.fragment_postcard_banner_completed_popup);
  }
}
