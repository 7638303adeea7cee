/*
 * Declares typed fields for the nine views of the fragment_coming_soon_popup layout, one of them a
 * CountdownView, on top of the data-binding base class. Callers get an instance from inflate or
 * bind. Each overload passes this layout's id to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind, and uses the default DataBindingUtil component when none is given. The
 * class is abstract: a subclass supplies the views to the constructor, which stores each one once
 * in a final field.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.widgets.CountdownView;

public abstract class FragmentComingSoonPopupBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cardContent;

  @NonNull
  public final CountdownView countdown;

  @NonNull
  public final TextView countdownPretext;

  @NonNull
  public final ImageView lorrafenLogo;

  @NonNull
  public final TextView eventDescription;

  @NonNull
  public final ImageView eventLogo;

  @NonNull
  public final TextView eventName;

  @NonNull
  public final Button okButton;

  @NonNull
  public final ScrollView scrollableText;

  /**
   * _localFieldCount tells the base class how many observable fields this binding tracks; it is
   * passed on unchanged.
   */
  public FragmentComingSoonPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cardContent, CountdownView countdown, TextView countdownPretext,
      ImageView lorrafenLogo, TextView eventDescription, ImageView eventLogo, TextView eventName,
      Button okButton, ScrollView scrollableText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContent = cardContent;
    this.countdown = countdown;
    this.countdownPretext = countdownPretext;
    this.lorrafenLogo = lorrafenLogo;
    this.eventDescription = eventDescription;
    this.eventLogo = eventLogo;
    this.eventName = eventName;
    this.okButton = okButton;
    this.scrollableText = scrollableText;
  }

  @NonNull
  public static FragmentComingSoonPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot keep their LayoutInflater meaning: when attachToRoot is true, the
    // inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentComingSoonPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentComingSoonPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes the return type; the object that comes back is the binding that the
    // data-binding library creates for this layout id.
    return ViewDataBinding.<FragmentComingSoonPopupBinding>inflateInternal(inflater, R.layout.fragment_coming_soon_popup, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentComingSoonPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentComingSoonPopupBinding>inflateInternal(inflater, R.layout.fragment_coming_soon_popup, null, false, component);
  }

  public static FragmentComingSoonPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentComingSoonPopupBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passing the layout id lets the base class build the binding for this layout from a view that
    // is already inflated; the cast narrows the result to this type.
    return (FragmentComingSoonPopupBinding)bind(component, view, R.layout.fragment_coming_soon_popup);
  }
}
