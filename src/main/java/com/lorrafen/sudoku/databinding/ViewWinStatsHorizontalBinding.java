/*
 * Gives typed access to the children of the view_win_stats_horizontal layout. inflate loads the
 * layout, optionally adds it to a parent, and passes the root to bind. bind looks up eight
 * required children by resource ID and stores them in final fields through the private
 * constructor. A root missing any of them causes a NullPointerException that names the first
 * absent resource, so a holder exists only when every child was found.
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
import com.lorrafen.sudoku.gui.widgets.StatisticValueView;

public final class ViewWinStatsHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
   * A ConstraintLayout Group, which lets the views it references be shown or hidden together
   * through this one field.
   */
  @NonNull
  public final Group grTrends;

  @NonNull
  public final TextView statButton;

  @NonNull
  public final TextView trendValue;

  private ViewWinStatsHorizontalBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull StatisticValueView grScore, @NonNull StatisticValueView grScoreBest,
      @NonNull StatisticValueView grTime, @NonNull StatisticValueView grTimeBest,
      @NonNull Group grTrends, @NonNull TextView statButton, @NonNull TextView trendValue) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.grScore = grScore;
    this.grScoreBest = grScoreBest;
    this.grTime = grTime;
    this.grTimeBest = grTimeBest;
    this.grTrends = grTrends;
    this.statButton = statButton;
    this.trendValue = trendValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWinStatsHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout_ attributes have no container to resolve
    // against, so the caller must give it layout params when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWinStatsHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so inflate returns the layout root
    // itself rather than the parent, and bind receives that root. The parent, when given, still
    // supplies the layout params.
    View root = inflater.inflate(R.layout.view_win_stats_horizontal, parent, false);
    // A caller that passes true must also pass a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWinStatsHorizontalBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource ID for the error message.
    int id;
    // Every break inside this labeled block skips the return and falls through to the throw, with
    // id still set to the lookup that failed.
    missingId: {
      // The order of the lookups decides which ID is reported. If both barrier and stat_button are
      // missing, only barrier is named.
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

      // The cast requires the root to be a ConstraintLayout and throws ClassCastException
      // otherwise, even when all children were found.
      return new ViewWinStatsHorizontalBinding((ConstraintLayout) rootView, barrier, grScore,
          grScoreBest, grTime, grTimeBest, grTrends, statButton, trendValue);
    }
    // getResourceName returns the qualified package:type/entry form, which makes the message
    // readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
