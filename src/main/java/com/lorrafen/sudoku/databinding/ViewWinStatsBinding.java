/*
 * View binding for the view_win_stats layout. Its ConstraintLayout root holds an achievements
 * block, four StatisticValueView cells for score, time and their bests, and two ConstraintLayout
 * groups. It also holds a Barrier, a Group, two line views, a stat button and a trend text.
 * inflate inflates unattached, optionally adds the root to the parent and then calls bind. bind
 * looks up twelve required children in a fixed order and throws NullPointerException naming the
 * first one missing. lineBottom and statAndTrend are looked up without a check, so they are null
 * whenever the inflated layout lacks them.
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
 * {@code R.layout.view_win_stats}.
 */
public final class ViewWinStatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AchievementsBlockView achievements;

  /**
   * A ConstraintLayout Barrier, whose position follows the views it references.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final StatisticValueView grScore;

  @NonNull
  public final StatisticValueView grScoreBest;

  @NonNull
  public final StatisticValueView grTime;

  @NonNull
  public final StatisticValueView grTimeBest;

  /**
   * A ConstraintLayout Group, which applies visibility to all the views it references at once.
   */
  @NonNull
  public final Group grTrends;

  @NonNull
  public final ConstraintLayout groupScore;

  @NonNull
  public final ConstraintLayout groupTime;

  /**
   * Null when the inflated layout has no line_bottom view; check before use.
   */
  @Nullable
  public final View lineBottom;

  @NonNull
  public final View lineTop;

  /**
   * Null when the inflated layout has no statAndTrend view; check before use.
   */
  @Nullable
  public final ConstraintLayout statAndTrend;

  @NonNull
  public final TextView statButton;

  @NonNull
  public final TextView trendValue;

  /**
   * Private, so instances come only from bind, which has already checked every argument marked
   * non-null.
   */
  private ViewWinStatsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AchievementsBlockView achievements, @NonNull Barrier barrier,
      @NonNull StatisticValueView grScore, @NonNull StatisticValueView grScoreBest,
      @NonNull StatisticValueView grTime, @NonNull StatisticValueView grTimeBest,
      @NonNull Group grTrends, @NonNull ConstraintLayout groupScore,
      @NonNull ConstraintLayout groupTime, @Nullable View lineBottom, @NonNull View lineTop,
      @Nullable ConstraintLayout statAndTrend, @NonNull TextView statButton,
      @NonNull TextView trendValue) {
    this.rootView = rootView;
    this.achievements = achievements;
    this.barrier = barrier;
    this.grScore = grScore;
    this.grScoreBest = grScoreBest;
    this.grTime = grTime;
    this.grTimeBest = grTimeBest;
    this.grTrends = grTrends;
    this.groupScore = groupScore;
    this.groupTime = groupTime;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.statAndTrend = statAndTrend;
    this.statButton = statButton;
    this.trendValue = trendValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWinStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWinStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the layout root. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_win_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWinStatsBinding bind(@NonNull View rootView) {
    // Each required lookup stores its id first so a missing view can be reported by name;
    // lineBottom and statAndTrend are optional and may be null.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are absent: if both achievements
      // and barrier are missing, the message names achievements.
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

      id = R.id.gr_score;
      StatisticValueView grScore = ViewBindings.findChildViewById(rootView, id);
      if (grScore == null) {
        break missingId;
      }

      id = R.id.gr_score_best;
      StatisticValueView grScoreBest = ViewBindings.findChildViewById(rootView, id);
      if (grScoreBest == null) {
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

      id = R.id.group_score;
      ConstraintLayout groupScore = ViewBindings.findChildViewById(rootView, id);
      if (groupScore == null) {
        break missingId;
      }

      id = R.id.group_time;
      ConstraintLayout groupTime = ViewBindings.findChildViewById(rootView, id);
      if (groupTime == null) {
        break missingId;
      }

      // id is not updated for this optional lookup, so a null result neither breaks out nor
      // changes which id a later failure reports.
      View lineBottom = ViewBindings.findChildViewById(rootView, R.id.line_bottom);

      id = R.id.line_top;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      // Optional like lineBottom: a null result is passed on to the constructor as is.
      ConstraintLayout statAndTrend = ViewBindings.findChildViewById(rootView, R.id.statAndTrend);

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

      // The cast requires the root to be a ConstraintLayout.
      return new ViewWinStatsBinding((ConstraintLayout) rootView, achievements, barrier, grScore,
          grScoreBest, grTime, grTimeBest, grTrends, groupScore, groupTime, lineBottom, lineTop,
          statAndTrend, statButton, trendValue);
    }
    // getResourceName gives the full package:type/entry form, so a missing trend_value view is
    // reported with a name ending in id/trend_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
