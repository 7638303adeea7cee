/*
 * Abstract data-binding holder for the trophy-room challenges layout, exposing its cups list and
 * root container. Every inflate overload ends in inflateInternal with
 * R.layout.fragment_trophy_room_challenges, using the default binding component unless one is
 * supplied. bind casts the result of ViewDataBinding.bind to this type.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrafen.sudoku.R;

public abstract class FragmentTrophyRoomChallengesBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView cups;

  @NonNull
  public final FrameLayout container;

  /**
   * Stores the views as passed; FragmentTrophyRoomChallengesBindingImpl passes the cups list first
   * and the root container second.
   */
  public FragmentTrophyRoomChallengesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView cups, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cups = cups;
    this.container = container;
  }

  @NonNull
  public static FragmentTrophyRoomChallengesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTrophyRoomChallengesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component on to the four-argument overload and keeps the caller's parent
    // and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTrophyRoomChallengesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTrophyRoomChallengesBinding>inflateInternal(inflater, R.layout.fragment_trophy_room_challenges, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentTrophyRoomChallengesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attaching turned off, so the root stays detached.
    return ViewDataBinding.<FragmentTrophyRoomChallengesBinding>inflateInternal(inflater, R.layout.fragment_trophy_room_challenges, null, false, component);
  }

  public static FragmentTrophyRoomChallengesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTrophyRoomChallengesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Only a view inflated from the challenges layout yields this type, because bind picks the
    // binding from the layout id given here.
    return (FragmentTrophyRoomChallengesBinding)bind(component, view, R.layout.fragment_trophy_room_challenges);
  }
}
