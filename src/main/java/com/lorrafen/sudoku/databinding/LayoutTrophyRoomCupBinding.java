package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.trophy.TrophyCupView;

/** Data-binding base for layout_trophy_room_cup. */
public abstract class LayoutTrophyRoomCupBinding extends ViewDataBinding {
  @NonNull
  public final TrophyCupView cupIcon;

  @NonNull
  public final TextView month;

  public LayoutTrophyRoomCupBinding(Object _bindingComponent, View _root, int _localFieldCount, TrophyCupView cupIcon, TextView month) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cupIcon = cupIcon;
    this.month = month;
  }

  @NonNull
  public static LayoutTrophyRoomCupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutTrophyRoomCupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTrophyRoomCupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTrophyRoomCupBinding>inflateInternal(inflater, R.layout.layout_trophy_room_cup, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutTrophyRoomCupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutTrophyRoomCupBinding>inflateInternal(inflater, R.layout.layout_trophy_room_cup, null, false, component);
  }

  public static LayoutTrophyRoomCupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTrophyRoomCupBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTrophyRoomCupBinding)bind(component, view, R.layout.layout_trophy_room_cup);
  }
}
