/*
 * Runs the interactive tutorial screen. showCurrentStep reads the stored step index, builds the
 * matching board view and wires one of three inputs: a number button, a touch on a chosen cell, or
 * a cell-selection handler. It then points a pulsing cursor at the view the player must tap.
 * Player actions advance the step index in TutorialGameSettings, either directly in the cell-touch
 * lambda or through completeStep, which the number-button handlers call. Step timing is kept in
 * stepStartTime, which is restarted when a step is shown or the fragment resumes and added to the
 * settings on pause and on step completion.
 */
package com.lorrafen.sudoku.gui.tutorial;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import lib.games.sudoku.CounterStore;
import lib.games.sudoku.analytics.events.RewardEvent;
import lib.games.sudoku.analytics.events.RewardType;
import lib.games.sudoku.data.prefs.PreferenceCounter;
import lib.games.sudoku.feature.intro.TutorialProgress;
import lib.games.sudoku.feature.tutorial.TutorLogger;
import lib.games.sudoku.feature.tutorial.TutorialBoardType;
import com.lorrafen.sudoku.R;
import com.sudoku.gui.tutorial.board.TutorialCell;
import lib.games.sudoku.feature.tutorial.TutorialGameSettings;
import lib.games.sudoku.feature.tutorial.TutorialHighlight;
import lib.games.sudoku.feature.tutorial.TutorialStep;
import lib.games.sudoku.feature.tutorial.TutorialStepFactory;
import lib.games.sudoku.util.TextViewUtils;

import java.util.Date;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TutorialGameFragment extends Fragment {
    /**
     * Wall-clock milliseconds when the current step was shown or the fragment last resumed;
     * completeStep and onPause add the time elapsed since then to the settings.
     */
    public long stepStartTime;

    /**
     * Created in onCreateView; every read goes through a check that throws if it is still unset,
     * so showCurrentStep must not run before the view is created.
     */
    public TutorialGameSettings tutorGameSettings;

    /**
     * Created in onViewCreated, so completeStep throws if a step is completed before the view
     * exists.
     */
    public TutorLogger tutorLogger;

    /**
     * The view the cursor points at: the board for cell-touch steps, a number button for number
     * steps, or null for the cell-selection step or an unmatched number, in which case no cursor
     * is shown.
     */
    public View cursorTarget;

    /**
     * Maps view ids to looked-up views for the current view hierarchy; a null lookup is stored but
     * treated as a miss next time, so it is looked up again.
     */
    public HashMap _$_findViewCache;

    // Points the cursor at the current target once the layout is done.
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public final void onGlobalLayout() {
            // This fires on every global layout pass until hideCursor removes it, so the cursor
            // follows the target if the layout moves it.
            View view = TutorialGameFragment.access$getCursorTarget$p(TutorialGameFragment.this);
            if (view != null) {
                TutorialGameFragment fragment = TutorialGameFragment.this;
                TutorialGameFragment.access$moveCursorTo(fragment, TutorialGameFragment.access$getCursorPosition(fragment, view));
                // Mask 3 takes both defaults, so the cursor pulses between scale 1.0 and 0.9; each
                // layout pass restarts that animation.
                TutorialGameFragment.showCursor$default(TutorialGameFragment.this, 0.0F, 0.0F, 3, null);
            }
        }
    };

    /**
     * Static bridge used by the listener classes; it applies the same unset-property check as
     * direct reads.
     */
    public static final TutorLogger access$getTutorLogger$p(TutorialGameFragment fragment) {
        TutorLogger tutorLogger = fragment.tutorLogger;
        if (tutorLogger == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tutorLogger");
            throw null;
        }
        return tutorLogger;
    }

    public static final void access$moveCursorTo(TutorialGameFragment fragment, PointF pointF) {
        fragment.moveCursorTo(pointF);
    }

    public static final AnimationEndListener access$createAnimationListener(TutorialGameFragment fragment, View view, boolean completesLesson) {
        return fragment.createAnimationListener(view, completesLesson);
    }

    public static final View access$findNumberControl(TutorialGameFragment fragment, int number) {
        return fragment.findNumberControl(number);
    }

    public static final void access$showCurrentStep(TutorialGameFragment fragment) {
        fragment.showCurrentStep();
    }

    /**
     * A set bit 4 in mask replaces completesLesson with false, and marker is ignored; STEP_111 and
     * STEP_121 pass mask 4, so their completesLesson argument never takes effect.
     */
    public static View setupSingleNumberControl$default(TutorialGameFragment fragment, TutorialBoardView tutorialBoardView, int cellIndex, int number, boolean completesLesson, int mask,
            Object marker) {
        return fragment.setupSingleNumberControl(tutorialBoardView, cellIndex, number, (mask & 4) != 0 ? false : completesLesson);
    }

    /**
     * A set bit 2 replaces placedValues with null. The board passed in is returned, which is the
     * same object that setupCellTouchListener returns.
     */
    public static TutorialBoardView setupCellTouchListener$default(TutorialGameFragment fragment, TutorialBoardView tutorialBoardView, int cellIndex, Pair[] placedValues,
            int mask, Object marker) {
        fragment.setupCellTouchListener(tutorialBoardView, cellIndex, (mask & 2) != 0 ? null : placedValues);
        return tutorialBoardView;
    }

    /**
     * Bit 8 replaces placedValues with null and bit 16 (0x10) forces completesLesson to false. For
     * example, mask 24 (8 + 16) drops both, while mask 16 keeps the given placements.
     */
    public static View setupMultiNumberControl$default(TutorialGameFragment fragment, TutorialBoardView tutorialBoardView, int cellIndex, Integer[] highlightedCells, int number,
            Pair[] placedValues, boolean completesLesson, int mask, Object marker) {
        return fragment.setupMultiNumberControl(tutorialBoardView, cellIndex, highlightedCells, number, (mask & 8) != 0 ? null : placedValues, (mask & 0x10) != 0 ? false : completesLesson);
    }

    /**
     * Bit 1 sets fromScale to 1.0 and bit 2 sets toScale to 0.9; the layout listener passes 3 to
     * take both defaults.
     */
    public static void showCursor$default(TutorialGameFragment fragment, float fromScale, float toScale, int mask, Object marker) {
        fragment.showCursor((mask & 1) != 0 ? 1.0F : fromScale, (mask & 2) != 0 ? 0.9F : toScale);
    }

    public static final void access$completeTutorial(TutorialGameFragment fragment) {
        fragment.completeTutorial();
    }

    public static final void access$hideCursor(TutorialGameFragment fragment) {
        fragment.hideCursor();
    }

    public static final void access$completeStep(TutorialGameFragment fragment, boolean completesLesson) {
        fragment.completeStep(completesLesson);
    }

    public static final PointF access$getCursorPosition(TutorialGameFragment fragment, View view) {
        return fragment.getCursorPosition(view);
    }

    public static final void access$disableNumberControls(TutorialGameFragment fragment) {
        fragment.disableNumberControls();
    }

    public static final View access$getCursorTarget$p(TutorialGameFragment fragment) {
        return fragment.cursorTarget;
    }

    public static final TutorialGameSettings access$getTutorGameSettings$p(TutorialGameFragment fragment) {
        TutorialGameSettings tutorialGameSettings = fragment.tutorGameSettings;
        if (tutorialGameSettings == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tutorGameSettings");
            throw null;
        }
        return tutorialGameSettings;
    }

    /**
     * Sends a TUTORIAL_GOLD reward event stamped with the current date as dd.MM.yyyy, adds one to
     * the preference-backed counter, and marks the tutorial as no longer required. Each call adds
     * one more to the counter and sends another event.
     */
    public final void completeTutorial() {
        String date = DateFormat.format("dd.MM.yyyy", new Date()).toString();
        RewardType rewardType = RewardType.TUTORIAL_GOLD;
        new RewardEvent(-1, rewardType, date).send();
        Context requireContext = requireContext();
        Intrinsics.checkExpressionValueIsNotNull(requireContext, "requireContext()");
        CounterStore counterStore = new PreferenceCounter(requireContext);
        counterStore.setCount(counterStore.getCount() + 1);
        Context requireContext2 = requireContext();
        Intrinsics.checkExpressionValueIsNotNull(requireContext2, "requireContext()");
        new TutorialProgress(requireContext2).setTutorialRequired(false);
    }

    /**
     * This works with no target and after the view is gone, because the cursor lookup yields null
     * once getView() is null. The layout listener is removed first so that it cannot show the
     * cursor again on the next layout pass.
     */
    public final void hideCursor() {
        View view = this.cursorTarget;
        if (view != null) {
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.removeOnGlobalLayoutListener(this.layoutListener);
            }
        }
        ImageView imageView = (ImageView) _$_findCachedViewById(R.id.cursor);
        if (imageView != null) {
            Animation animation = imageView.getAnimation();
            if (animation != null) {
                // The cursor animation repeats indefinitely, so it has to be cancelled explicitly.
                animation.cancel();
            }
            // 8 is View.GONE, so the hidden cursor also takes no layout space.
            imageView.setVisibility(8);
        }
    }

    /**
     * Adds the elapsed step time to the settings and logs the step. On a lesson's last step it
     * also logs the lesson, increments the completed-lesson count and zeroes the lesson time.
     * Example: with completedLessons at 3 and completesLesson true, the count becomes 4 and the
     * check below then leaves the step index where it is.
     */
    public final void completeStep(boolean completesLesson) {
        TutorialGameSettings tutorialGameSettings = this.tutorGameSettings;
        if (tutorialGameSettings == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tutorGameSettings");
            throw null;
        }
        tutorialGameSettings.addTimeSince(this.stepStartTime);
        TutorLogger tutorLogger = this.tutorLogger;
        if (tutorLogger == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tutorLogger");
            throw null;
        }
        tutorLogger.logStepCompleted();
        if (completesLesson) {
            TutorLogger tutorLogger2 = this.tutorLogger;
            if (tutorLogger2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tutorLogger");
                throw null;
            }
            tutorLogger2.logLessonCompleted();
            tutorialGameSettings.setCompletedLessons(tutorialGameSettings.getCompletedLessons() + 1);
            tutorialGameSettings.setLessonTime(0L);
        }
        // Restarts the clock so that time from here on counts toward the next step.
        this.stepStartTime = System.currentTimeMillis();
        // The step index advances only while fewer than 4 lessons are complete; at 4 or more it
        // stays on the current step.
        if (tutorialGameSettings.getCompletedLessons() < 4) {
            tutorialGameSettings.setStepIndex(tutorialGameSettings.getStepIndex() + 1);
        }
        tutorialGameSettings.setStepTime(0L);
    }

    /**
     * Builds a new board view for each call, chosen by the step's board type; showCurrentStep
     * swaps it into the board container.
     */
    public final TutorialBoardView createBoardView(TutorialStep tutorialStep) {
        TutorialBoardType boardType = tutorialStep.getBoardType();
        TutorialBoardView tutorialBoardView;
        switch (boardType) {
            case ROW:
                {
                    Context requireContext = requireContext();
                    Intrinsics.checkExpressionValueIsNotNull(requireContext, "requireContext()");
                    tutorialBoardView = new TutorialBoardRowView(requireContext, null, 0);
                    break;
                }
            case COLUMN:
                {
                    Context requireContext = requireContext();
                    Intrinsics.checkExpressionValueIsNotNull(requireContext, "requireContext()");
                    tutorialBoardView = new TutorialBoardColumnView(requireContext, null, 0);
                    break;
                }
            case BLOCK:
                {
                    Context requireContext = requireContext();
                    Intrinsics.checkExpressionValueIsNotNull(requireContext, "requireContext()");
                    tutorialBoardView = new TutorialBoardBlockView(requireContext, null, 0);
                    break;
                }
            case BOARD_4x4:
                {
                    Context requireContext = requireContext();
                    Intrinsics.checkExpressionValueIsNotNull(requireContext, "requireContext()");
                    tutorialBoardView = new TutorialBoard4x4View(requireContext, null, 0, 6, null);
                    break;
                }
            case BOARD_6x6:
                {
                    Context requireContext = requireContext();
                    Intrinsics.checkExpressionValueIsNotNull(requireContext, "requireContext()");
                    tutorialBoardView = new TutorialBoard6x6View(requireContext, null, 0);
                    break;
                }
            default:
                // Thrown for any board type without a case above.
                throw new NoWhenBranchMatchedException();
        }
        return tutorialBoardView;
    }

    // Center of the selected cell on a board, otherwise the center of the view.
    public final PointF getCursorPosition(@NotNull View view) {
        boolean isBoard = view instanceof TutorialBoardView;
        PointF pointF = null;
        // The cast happens only for board views; any other view goes straight to the view-centre
        // fallback below.
        TutorialBoardView tutorialBoardView = (TutorialBoardView) (!isBoard ? null : view);
        if (tutorialBoardView != null) {
            // getOrNull yields null for -1 or any index outside the cells, so a board with no
            // selected cell falls back to its own view centre.
            TutorialCell cell = ArraysKt.getOrNull(tutorialBoardView.getCells(), tutorialBoardView.getSelectedCellIndex());
            if (cell != null) {
                RectF bounds = cell.getBounds();
                if (bounds != null) {
                    ViewGroup rootCoord = (ConstraintLayout) _$_findCachedViewById(R.id.rootCoord);
                    Intrinsics.checkExpressionValueIsNotNull(rootCoord, "rootCoord");
                    float rootX = rootCoord.getX();
                    FrameLayout boardContainer = (FrameLayout) _$_findCachedViewById(R.id.boardContainer);
                    Intrinsics.checkExpressionValueIsNotNull(boardContainer, "boardContainer");
                    // Cell bounds are relative to the board, so the root and board-container
                    // offsets are added to place the point in the cursor frame's coordinates.
                    // Example: root x 0, container x 20, cell left 40 and width 60 give x = 0 + 20
                    // + 40 + 30 = 90.
                    float left = rootX + boardContainer.getX() + bounds.left;
                    float width = bounds.width();
                    float half = 2;
                    ViewGroup rootCoord2 = (ConstraintLayout) _$_findCachedViewById(R.id.rootCoord);
                    Intrinsics.checkExpressionValueIsNotNull(rootCoord2, "rootCoord");
                    float rootY = rootCoord2.getY();
                    FrameLayout boardContainer2 = (FrameLayout) _$_findCachedViewById(R.id.boardContainer);
                    Intrinsics.checkExpressionValueIsNotNull(boardContainer2, "boardContainer");
                    float centerY = rootY + boardContainer2.getY() + bounds.top + bounds.height() / half;
                    pointF = new PointF(left + width / half, centerY);
                }
            }
            if (pointF != null) {
                return pointF;
            }
        }
        ViewGroup rootCoord = (ConstraintLayout) _$_findCachedViewById(R.id.rootCoord);
        Intrinsics.checkExpressionValueIsNotNull(rootCoord, "rootCoord");
        // getWidth() / 2 is integer division done before the float addition, so a width of 101
        // contributes 50.
        float centerX = rootCoord.getX() + view.getX() + view.getWidth() / 2;
        ViewGroup rootCoord2 = (ConstraintLayout) _$_findCachedViewById(R.id.rootCoord);
        Intrinsics.checkExpressionValueIsNotNull(rootCoord2, "rootCoord");
        float centerY = rootCoord2.getY() + view.getY() + view.getHeight() / 2;
        pointF = new PointF(centerX, centerY);
        return pointF;
    }

    /**
     * Turns off all six number buttons, including num5 and num6 while they are hidden, so that
     * only the button the next setup enables will respond.
     */
    public final void disableNumberControls() {
        TextView[] textViewArr = {(TextView) _$_findCachedViewById(R.id.num1), (TextView) _$_findCachedViewById(R.id.num2), (TextView) _$_findCachedViewById(R.id.num3), (TextView) _$_findCachedViewById(R.id.num4),
                (TextView) _$_findCachedViewById(R.id.num5), (TextView) _$_findCachedViewById(R.id.num6)};
        for (int i = 0; i < 6; i++) {
            TextView textView = textViewArr[i];
            textView.setOnClickListener(null);
            Intrinsics.checkExpressionValueIsNotNull(textView, "numControl");
            textView.setEnabled(false);
        }
    }

    /**
     * Selects cellIndex and arms only the button for number; it returns that button as the cursor
     * target. For a number outside 1 to 6 nothing is armed and null is returned, so no cursor
     * appears.
     */
    public final View setupSingleNumberControl(@NotNull TutorialBoardView tutorialBoardView, int cellIndex, int number, boolean completesLesson) {
        tutorialBoardView.setSelectedCellIndex(cellIndex);
        View findNumberControl = findNumberControl(number);
        if (findNumberControl != null) {
            findNumberControl.setEnabled(true);
            findNumberControl.setOnClickListener(new TutorialGameFragment$setupSingleNumberControl$$inlined$also$lambda$1(findNumberControl, this, tutorialBoardView, number, completesLesson));
        } else {
            findNumberControl = null;
        }
        return findNumberControl;
    }

    /**
     * Replays earlier placements onto the new board, then waits for a touch on the selected cell;
     * touches on any other cell are ignored.
     */
    public final TutorialBoardView setupCellTouchListener(@NotNull final TutorialBoardView board, int cellIndex, Pair<Integer, Integer>[] placedValues) {
        board.setSelectedCellIndex(cellIndex);
        if (placedValues != null) {
            for (Pair<Integer, Integer> pair : placedValues) {
                // Each pair is (cell index, value); an index outside the board's cells throws.
                board.getCells()[((Number) pair.getFirst()).intValue()].setValue(((Number) pair.getSecond()).intValue());
            }
        }
        final class TutorialGameFragment$setupCellTouchListener$1 extends Lambda<Unit> implements Function1<Integer, Unit> {
            @Override
            public Unit invoke(Integer touchedIndex) {
                // Boxed entry point for Function1: it unboxes the index and delegates to the int
                // overload.
                invoke(((Number) touchedIndex).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(int touchedIndex) {
                if (touchedIndex == board.getSelectedCellIndex()) {
                    TutorialGameFragment.access$hideCursor(TutorialGameFragment.this);
                    // The listener is detached before moving on, so further touches on this board
                    // cannot advance the step index a second time.
                    board.setCellTouchListener(null);
                    TutorialGameSettings tutorialGameSettings = TutorialGameFragment.access$getTutorGameSettings$p(TutorialGameFragment.this);
                    // The index is advanced here directly, not through completeStep, so no step
                    // time is added and no step is logged for a cell touch.
                    tutorialGameSettings.setStepIndex(tutorialGameSettings.getStepIndex() + 1);
                    TutorialGameFragment.access$showCurrentStep(TutorialGameFragment.this);
                    board.postInvalidate();
                }
            }

            public TutorialGameFragment$setupCellTouchListener$1() {
                super(1);
            }
        }
        board.setCellTouchListener(new TutorialGameFragment$setupCellTouchListener$1());
        return board;
    }

    /**
     * Works like setupSingleNumberControl, but it also sets the board's highlighted cells and
     * replays earlier placements; its click handler animates highlightedCells instead of a fixed
     * group.
     */
    public final View setupMultiNumberControl(@NotNull TutorialBoardView tutorialBoardView, int cellIndex, Integer[] highlightedCells, int number,
            Pair<Integer, Integer>[] placedValues, boolean completesLesson) {
        tutorialBoardView.setSelectedCellIndex(cellIndex);
        tutorialBoardView.setHighlightedCells(highlightedCells);
        if (placedValues != null) {
            for (Pair<Integer, Integer> pair : placedValues) {
                tutorialBoardView.getCells()[((Number) pair.getFirst()).intValue()].setValue(((Number) pair.getSecond()).intValue());
            }
        }
        View findNumberControl = findNumberControl(number);
        if (findNumberControl != null) {
            findNumberControl.setEnabled(true);
            findNumberControl.setOnClickListener(new TutorialGameFragment$setupMultiNumberControl$$inlined$also$lambda$1(findNumberControl, this, tutorialBoardView, number, highlightedCells, completesLesson));
        } else {
            findNumberControl = null;
        }
        return findNumberControl;
    }

    /**
     * Replays the placements stored in the settings rather than passed-in ones, then hands touches
     * to CellSelectHandler. It always returns null, so this step shows no cursor.
     */
    public final View setupCellSelection(@NotNull TutorialBoardView tutorialBoardView, TutorialHighlight[] tutorialHighlightArr) {
        TutorialGameSettings tutorialGameSettings = this.tutorGameSettings;
        if (tutorialGameSettings == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tutorGameSettings");
            throw null;
        }
        Pair<Integer, Integer>[] placedValues = tutorialGameSettings.getPlacedValues();
        if (placedValues != null) {
            for (Pair<Integer, Integer> pair : placedValues) {
                tutorialBoardView.getCells()[((Number) pair.getFirst()).intValue()].setValue(((Number) pair.getSecond()).intValue());
            }
        }
        tutorialBoardView.setCellTouchListener(new CellSelectHandler(this, tutorialBoardView, tutorialHighlightArr));
        return null;
    }

    /**
     * Puts the cursor frame's top-left corner on the point, which getCursorPosition computes as
     * the target's centre.
     */
    public final void moveCursorTo(@NotNull PointF pointF) {
        FrameLayout frameLayout = (FrameLayout) _$_findCachedViewById(R.id.cursorFrame);
        Intrinsics.checkExpressionValueIsNotNull(frameLayout, "cursorFrame");
        frameLayout.setX(pointF.x);
        FrameLayout frameLayout2 = (FrameLayout) _$_findCachedViewById(R.id.cursorFrame);
        Intrinsics.checkExpressionValueIsNotNull(frameLayout2, "cursorFrame");
        frameLayout2.setY(pointF.y);
    }

    public final void showCursor(float fromScale, float toScale) {
        ImageView imageView = (ImageView) _$_findCachedViewById(R.id.cursor);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "cursor");
        imageView.setVisibility(0);
        ImageView imageView2 = (ImageView) _$_findCachedViewById(R.id.cursor);
        // Pivot type 1 with 0, 0 is RELATIVE_TO_SELF at the top-left, so the image shrinks toward
        // the corner that sits on the target point.
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromScale, toScale, fromScale, toScale, 1, 0.0f, 1, 0.0f);
        // REVERSE mode with an INFINITE repeat count makes the image pulse toScale and back every
        // 200 ms after a 400 ms delay, until hideCursor cancels it.
        scaleAnimation.setRepeatMode(2);
        scaleAnimation.setRepeatCount(-1);
        scaleAnimation.setDuration(200L);
        scaleAnimation.setStartOffset(400L);
        scaleAnimation.start();
        imageView2.startAnimation(scaleAnimation);
    }

    /**
     * Both number-button handlers attach this listener to their highlight animation, passing the
     * tapped button and the lesson flag.
     */
    public final AnimationEndListener createAnimationListener(@NotNull View view, boolean completesLesson) {
        return new AnimationEndListener(this, view, completesLesson);
    }

    /**
     * Maps number 1 to 6 onto num1 to num6 through index number - 1; any other number yields null.
     */
    public final View findNumberControl(int number) {
        return ArraysKt.getOrNull(new TextView[]{(TextView) _$_findCachedViewById(R.id.num1), (TextView) _$_findCachedViewById(R.id.num2), (TextView) _$_findCachedViewById(R.id.num3),
                (TextView) _$_findCachedViewById(R.id.num4), (TextView) _$_findCachedViewById(R.id.num5), (TextView) _$_findCachedViewById(R.id.num6)}, number - 1);
    }

    /**
     * Rebuilds the screen for the stored step index in order: title, message, visible buttons, a
     * new board, the step's input wiring, and finally the cursor target and timer.
     */
    public final void showCurrentStep() {
        TutorialGameSettings tutorialGameSettings = this.tutorGameSettings;
        if (tutorialGameSettings == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tutorGameSettings");
            throw null;
        }
        TutorialStep step = TutorialStepFactory.stepAt(tutorialGameSettings.getStepIndex());
        TextView textView = (TextView) _$_findCachedViewById(R.id.title);
        Intrinsics.checkExpressionValueIsNotNull(textView, "title");
        Number title = step.getTitle();
        int titleVisibility;
        // A step with no title hides the title view (GONE) instead of leaving the previous step's
        // text visible.
        if (title != null) {
            int intValue = title.intValue();
            TextView textView2 = (TextView) _$_findCachedViewById(R.id.title);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "title");
            textView2.setText(getString(intValue));
            titleVisibility = 0;
        } else {
            titleVisibility = 8;
        }
        textView.setVisibility(titleVisibility);
        TextView textView3 = (TextView) _$_findCachedViewById(R.id.message);
        Intrinsics.checkExpressionValueIsNotNull(textView3, "message");
        String string = getString(step.getMessage());
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(step.message)");
        TextViewUtils.setHighlightedText(textView3, string, new int[]{R.color.tutorial_message_fg_bold});
        int extraNumbersVisibility;
        // Buttons 5 and 6 appear only for the 6x6 board; all other board types use buttons 1 to 4.
        if (step.getBoardType() != TutorialBoardType.BOARD_6x6) {
            extraNumbersVisibility = 8;
        } else {
            extraNumbersVisibility = 0;
        }
        TextView textView4 = (TextView) _$_findCachedViewById(R.id.num5);
        Intrinsics.checkExpressionValueIsNotNull(textView4, "num5");
        textView4.setVisibility(extraNumbersVisibility);
        TextView textView5 = (TextView) _$_findCachedViewById(R.id.num6);
        Intrinsics.checkExpressionValueIsNotNull(textView5, "num6");
        textView5.setVisibility(extraNumbersVisibility);
        // Buttons armed by the previous step must stop responding before this step arms its own.
        disableNumberControls();
        TutorialBoardView createBoardView = createBoardView(step);
        View view = createBoardView;
        FrameLayout frameLayout = (FrameLayout) _$_findCachedViewById(R.id.boardContainer);
        // The previous step's board is removed before the new one is added, so the container only
        // ever holds the current board.
        frameLayout.removeAllViews();
        frameLayout.addView(view);
        // From STEP_211 through STEP_332, each step ending in 1 waits for a touch on a cell, and
        // its partner ending in 2 arms a number for that same cell with the same placements. Each
        // next touch step replays the value the previous number step placed. For example, STEP_212
        // writes 2 into cell 8, and STEP_221 replays (8, 2).
        switch (step) {
            case STEP_111:
                // Mask 4 forces completesLesson to false, so the literal false here is ignored.
                view = setupSingleNumberControl$default(this, createBoardView, 3, 4, false, 4, null);
                break;
            case STEP_121:
                view = setupSingleNumberControl$default(this, createBoardView, 1, 2, false, 4, null);
                break;
            case STEP_131:
                // The last single-cell step passes true, so tapping 3 completes a lesson.
                view = setupSingleNumberControl(createBoardView, 2, 3, true);
                break;
            case STEP_211:
                {
                    setupCellTouchListener$default(this, createBoardView, 8, null, 2, null);
                    break;
                }
            case STEP_212:
                // Mask 24 drops the placements and the lesson flag; tapping 2 writes it into cell
                // 8 of the new board.
                view = setupMultiNumberControl$default(this, createBoardView, 8, new Integer[]{8, 9, 10, 11}, 2, null, false, 24, null);
                break;
            case STEP_221:
                {
                    // Each step builds a new board view, so the 2 placed in cell 8 during STEP_212
                    // is written again here.
                    setupCellTouchListener(createBoardView, 0, new Pair[]{new Pair<>(8, 2)});
                    break;
                }
            case STEP_222:
                // Mask 16 keeps the placements but forces completesLesson to false.
                view = setupMultiNumberControl$default(this, createBoardView, 0, new Integer[]{0, 4, 8, 12}, 3, new Pair[]{new Pair<>(8, 2)}, false, 16,
                        null);
                break;
            case STEP_231:
                {
                    setupCellTouchListener(createBoardView, 1, new Pair[]{new Pair<>(8, 2), new Pair<>(0, 3)});
                    break;
                }
            case STEP_232:
                view = setupMultiNumberControl$default(this, createBoardView, 1, new Integer[]{0, 1, 4, 5}, 4,
                        new Pair[]{new Pair<>(8, 2), new Pair<>(0, 3)}, false, 16, null);
                break;
            case STEP_241:
                {
                    setupCellTouchListener(createBoardView, 7, new Pair[]{new Pair<>(8, 2), new Pair<>(0, 3), new Pair<>(1, 4)});
                    break;
                }
            case STEP_242:
                view = setupMultiNumberControl$default(this, createBoardView, 7, new Integer[]{4, 5, 6, 7}, 3,
                        new Pair[]{new Pair<>(8, 2), new Pair<>(0, 3), new Pair<>(1, 4)}, false, 16, null);
                break;
            case STEP_251:
                {
                    setupCellTouchListener(createBoardView, 14,
                            new Pair[]{new Pair<>(8, 2), new Pair<>(0, 3), new Pair<>(1, 4), new Pair<>(7, 3)});
                    break;
                }
            case STEP_252:
                // Called directly with true, so tapping 2 here completes a lesson.
                view = setupMultiNumberControl(createBoardView, 14, new Integer[]{2, 6, 10, 14}, 2,
                        new Pair[]{new Pair<>(8, 2), new Pair<>(0, 3), new Pair<>(1, 4), new Pair<>(7, 3)}, true);
                break;
            case STEP_311:
                {
                    setupCellTouchListener$default(this, createBoardView, 4, null, 2, null);
                    break;
                }
            case STEP_312:
                // The highlighted group here has six cells, matching the six number buttons this
                // board type shows.
                view = setupMultiNumberControl$default(this, createBoardView, 4, new Integer[]{0, 1, 2, 3, 4, 5}, 1, null, false, 24, null);
                break;
            case STEP_321:
                {
                    setupCellTouchListener(createBoardView, 6, new Pair[]{new Pair<>(4, 1)});
                    break;
                }
            case STEP_322:
                view = setupMultiNumberControl$default(this, createBoardView, 6, new Integer[]{0, 6, 12, 18, 24, 30}, 5, new Pair[]{new Pair<>(4, 1)}, false,
                        16, null);
                break;
            case STEP_331:
                {
                    setupCellTouchListener(createBoardView, 17, new Pair[]{new Pair<>(4, 1), new Pair<>(6, 5)});
                    break;
                }
            case STEP_332:
                view = setupMultiNumberControl$default(this, createBoardView, 17, new Integer[]{15, 16, 21, 17, 22, 23}, 3,
                        new Pair[]{new Pair<>(4, 1), new Pair<>(6, 5)}, false, 16, null);
                break;
            case STEP_341:
                // The three TutorialHighlight entries go to CellSelectHandler. setupCellSelection
                // returns null, so this step has no cursor target.
                view = setupCellSelection(createBoardView,
                        new TutorialHighlight[]{new TutorialHighlight(19, 3,
                        new Integer[]{1, 12, 7, 18, 13, 19, 14, 25, 20, 31, 21, 22, 23}),
                        new TutorialHighlight(26, 2, new Integer[]{2, 8, 24, 14, 30, 25, 20, 31, 26, 32, 27, 28, 29}),
                        new TutorialHighlight(33, 1, new Integer[]{3, 9, 30, 15, 31, 21, 32, 27, 33, 28, 34, 29, 35})});
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // For cell-touch steps, view is still the board, so getCursorPosition aims the cursor at
        // the centre of the selected cell.
        this.cursorTarget = view;
        if (view != null) {
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            if (viewTreeObserver != null) {
                // Positioning waits for layout because the new board and button have no position
                // or size yet; the listener stays attached until hideCursor removes it.
                viewTreeObserver.addOnGlobalLayoutListener(this.layoutListener);
            }
        }
        // Starts timing the newly shown step.
        this.stepStartTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        // The first step is shown only here, after onCreateView has created the settings and
        // onViewCreated has created the logger.
        showCurrentStep();
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // The fragment instance is kept across configuration changes, yet each inflation still
        // replaces tutorGameSettings with a new object built from the context.
        setRetainInstance(true);
        Context requireContext = requireContext();
        Intrinsics.checkExpressionValueIsNotNull(requireContext, "requireContext()");
        this.tutorGameSettings = new TutorialGameSettings(requireContext);
        return layoutInflater.inflate(R.layout.fragment_tutorial_game, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the endless cursor animation and detaches the layout listener from the last
        // target.
        hideCursor();
    }

    @Override
    public void onPause() {
        super.onPause();
        TutorialGameSettings tutorialGameSettings = this.tutorGameSettings;
        if (tutorialGameSettings == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tutorGameSettings");
            throw null;
        }
        // Time spent on the step so far is added on pause; onResume restarts the clock, so the
        // paused interval is not counted.
        tutorialGameSettings.addTimeSince(this.stepStartTime);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.stepStartTime = System.currentTimeMillis();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        Context requireContext = requireContext();
        Intrinsics.checkExpressionValueIsNotNull(requireContext, "requireContext()");
        // Created here, after the view exists; completeStep depends on it being set.
        this.tutorLogger = new TutorLogger(requireContext);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, so clearing the cache forces fresh
        // lookups in the next one.
        _$_clearFindViewByIdCache();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Creates the cache lazily. When the fragment has no view it returns null without caching, so
     * a lookup outside the view's lifetime yields null and the null checks at the call sites
     * throw.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
