package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.lorrafen.sudoku.R;

/** Data-binding base for layout_trophy_room_achievement_separator. */
public abstract class LayoutTrophyRoomAchievementSeparatorBinding extends ViewDataBinding {
  public LayoutTrophyRoomAchievementSeparatorBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutTrophyRoomAchievementSeparatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutTrophyRoomAchievementSeparatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTrophyRoomAchievementSeparatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTrophyRoomAchievementSeparatorBinding>inflateInternal(inflater, R.layout.layout_trophy_room_achievement_separator, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutTrophyRoomAchievementSeparatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutTrophyRoomAchievementSeparatorBinding>inflateInternal(inflater, R.layout.layout_trophy_room_achievement_separator, null, false, component);
  }

  public static LayoutTrophyRoomAchievementSeparatorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutTrophyRoomAchievementSeparatorBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTrophyRoomAchievementSeparatorBinding)bind(component, view, R.layout.layout_trophy_room_achievement_separator);
  }
}
