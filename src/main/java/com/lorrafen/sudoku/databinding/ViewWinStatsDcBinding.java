/*
 * View binding for the view_win_stats_dc layout, which binds fewer views than ViewWinStatsBinding.
 * It has the time cells but no score cells, no score or time groups and no statAndTrend container.
 * Unlike in ViewWinStatsBinding, lineBottom is required here, so every field is non-null after
 * binding. inflate inflates unattached, optionally adds the root to the parent and calls bind.
 * bind checks nine children in a fixed order and throws NullPointerException naming the first
 * missing id.
 */
package com.lorrafen.sudoku.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.widgets.AchievementsBlockView;
import com.lorrafen.sudoku.gui.widgets.StatisticValueView;

/**
 * A view binding class for the layout file
 * {@code R.layout.view_win_stats_dc}.
 */
public final class ViewWinStatsDcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AchievementsBlockView achievements;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final StatisticValueView grTime;

  @NonNull
  public final StatisticValueView grTimeBest;

  @NonNull
  public final Group grTrends;

  /**
   * Non-null here, unlike the field of the same name in ViewWinStatsBinding, because bind rejects
   * a layout without line_bottom.
   */
  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineTop;

  @NonNull
  public final TextView statButton;

  @NonNull
  public final TextView trendValue;

  /**
   * Private, so only bind creates instances, after checking each argument.
   */
  private ViewWinStatsDcBinding(@NonNull ConstraintLayout rootView,
      @NonNull AchievementsBlockView achievements, @NonNull Barrier barrier,
      @NonNull StatisticValueView grTime, @NonNull StatisticValueView grTimeBest,
      @NonNull Group grTrends, @NonNull View lineBottom, @NonNull View lineTop,
      @NonNull TextView statButton, @NonNull TextView trendValue) {
    this.rootView = rootView;
    this.achievements = achievements;
    this.barrier = barrier;
    this.grTime = grTime;
    this.grTimeBest = grTimeBest;
    this.grTrends = grTrends;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.statButton = statButton;
    this.trendValue = trendValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWinStatsDcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWinStatsDcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_win_stats_dc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWinStatsDcBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Checks run in field order, and the first absent id is the one reported. For example, a
      // missing gr_time is named even if trend_value is also missing.
      id = R.id.achievements;
      AchievementsBlockView achievements = ViewBindings.findChildViewById(rootView, id);
      if (achievements == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.gr_time;
      StatisticValueView grTime = ViewBindings.findChildViewById(rootView, id);
      if (grTime == null) {
        break missingId;
      }

      id = R.id.gr_time_best;
      StatisticValueView grTimeBest = ViewBindings.findChildViewById(rootView, id);
      if (grTimeBest == null) {
        break missingId;
      }

      id = R.id.gr_trends;
      Group grTrends = ViewBindings.findChildViewById(rootView, id);
      if (grTrends == null) {
        break missingId;
      }

      // Required in this layout: a null result here breaks out and the error names line_bottom.
      id = R.id.line_bottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.line_top;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.stat_button;
      TextView statButton = ViewBindings.findChildViewById(rootView, id);
      if (statButton == null) {
        break missingId;
      }

      id = R.id.trend_value;
      TextView trendValue = ViewBindings.findChildViewById(rootView, id);
      if (trendValue == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ViewWinStatsDcBinding((ConstraintLayout) rootView, achievements, barrier, grTime,
          grTimeBest, grTrends, lineBottom, lineTop, statButton, trendValue);
    }
    // id holds the last id assigned before the break, which is the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
