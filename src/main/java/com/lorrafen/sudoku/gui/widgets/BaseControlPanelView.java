/*
 * A game control panel with a keypad of number buttons and four control buttons: erase, hint,
 * pencil and undo. The constructor only inflates the layout and collects the control buttons.
 * `setGame` must run before almost anything else: it stores the game and board, registers this
 * view as a game listener, and calls `applyGame`, which builds the keypad for the board size,
 * wires the listeners and applies the themed style. Touches on numbers reach
 * `clickButtonProcessing` in one of two ways: a direct tap, or first-input mode, where a long
 * press selects a number that later cell selections enter through `onGameCellSelected`. Game
 * callbacks keep button visibility, badges, tints and clickability in step, and `SavedState`
 * carries the pencil flag and the selected number across recreation.
 */
package com.lorrafen.sudoku.gui.widgets;

import controller.GameController;
import controller.GameListener;

import configs.AppConfigs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import model.BoardSize;
import model.Cell;
import model.Game;
import model.GameState;
import model.Mistake;

import com.lorrafen.sudoku.R;
import com.google.android.material.tabs.TabLayout;

import settings.GameAnalyticsData;
import settings.GameSettings;
import season.SeasonContext;

import ads.AdsManager;
import analytics.Analytics;
import animation.ProgressBarAnimation;
import gameservices.GameEvent;
import gameservices.PlayServicesManager;
import sound.SoundEffect;
import sound.SoundPlayer;
import utils.ThemeUtils;
import utils.WindowUtils;

/**
 * Layout that represents panel with numeric keyboard and control buttons.
 */
public abstract class BaseControlPanelView extends ConstraintLayout implements GameListener {

    /**
     * Text shown on the hint badge instead of the hint count whenever `canShowRewardedVideo`
     * reports a video is available.
     */
    private static final String AD_BADGE = "Ad";

    /** This value determines if there is no any previous pressed button */
    private static final int NO_PREV_BUTTON_NUMBER = -1;

    /**
     * Length of the window after a value entry during which a neighbouring number typed into the
     * same cell counts as a misclick; after it, `mResetMisclick` clears the remembered entry.
     */
    private static final int MISCLICK_TIMEOUT_MILLIS = 3000;

    /**
     * Fallback colour list used by `applyStyle` when the theme supplies no text colour for numeric
     * or control buttons.
     */
    private static final ColorStateList BLACK = ColorStateList.valueOf(Color.BLACK);

    /**
     * Used three ways: the duration of the progress fill, the duration of the following scale-out,
     * and the longest press `ACTION_UP` still treats as a plain tap in first-input mode.
     */
    private static final int FIRST_INPUT_ANIMATION_DURATION_MS = 180;

    /**
     * Filled by `applyGame` for the current board size, where index i always shows number i+1, so
     * lookups such as `numButtons[n - 1]` map a number to its button. It is null until `setGame`
     * has run.
     */
    private BoardNumButton[] numButtons;
    /**
     * Receives mode toggles, wrong-value reports and pause/resume events; `setGame` also registers
     * this view as its listener.
     */
    public GameController gameController;
    public Game mGame;
    private SudokuBoardView mSudokuBoard;
    /**
     * Fixed order 0 erase, 1 hint, 2 pencil, 3 undo. The setters, listeners and saved state index
     * by position, and index 1 is cast to `BadgeImageButton`.
     */
    public TextImageButton[] controlButtons;
    /**
     * Created lazily by `playSoundIfEnabled` and released in `onDetachedFromWindow`.
     */
    private SoundPlayer mSound;

    /**
     * Base numeric text size in pixels, already multiplied by `scaleFactor`. The enlarged size of
     * a selected number and the reduced size of the others are derived from it.
     */
    private int mButtonTextSize;

    /**
     * Colour applied to the selected number's button in landscape first-input mode; the inactive
     * colour below goes to every other button.
     */
    private int mActiveButtonBackground;
    private int mInactiveButtonBackground;
    /**
     * Plain button background, read from the same style attribute as the panel background and
     * restored whenever no number is selected.
     */
    private int mButtonBackground;
    /**
     * Kept so `onDetachedFromWindow` can dismiss a dialog that is still showing.
     */
    private Dialog mAdConfirmDialog;

    /**
     * Stays 1 until `correctSize` finds the compact layout too tall, then becomes 0.8. Later
     * `applyStyle` calls multiply the themed text size by it.
     */
    private float scaleFactor = 1f;

    /**
     * Separator views shown for the current board size and recoloured by `setDividerBackground`;
     * null before `applyGame`.
     */
    private View[] dividers = null;

    /**
     * When true and pencil mode is off, a number whose count on the board has reached the board
     * size is hidden from the keypad.
     */
    private boolean mHideUsedNumbers = true;
    private boolean mHasSound = true;
    /**
     * Lets `onHintZeroReached` fire only once after hints run out with no ad available. It is
     * re-armed each time a rewarded hint is requested.
     */
    private boolean mAllowHintZero = true;

    /**
     * The cell and number of the last value entry, compared by `handleMisclicks`. They are written
     * both there and by the delayed `mResetMisclick`.
     */
    private volatile int mPrevButtonNumber = NO_PREV_BUTTON_NUMBER;
    private volatile Cell mPrevSelectedCell = null;
    /**
     * Posted with a delay after each value entry and removed before the next one, so the misclick
     * window restarts at every entry.
     */
    private final Runnable mResetMisclick = () -> {
        mPrevButtonNumber = NO_PREV_BUTTON_NUMBER;
        mPrevSelectedCell = null;
    };

    /**
     * Emits a number each time `onGameCellsChanged` finds that number placed as many times as the
     * board size.
     */
    private io.reactivex.subjects.PublishSubject<Integer> numButtonHiddenSubject = io.reactivex.subjects.PublishSubject.create();

    // First Input mechanics
    private int mFiButtonAnimationTag = 0;


    /**
     * Time of the `ACTION_DOWN` that started the selection animation; `ACTION_UP` uses it to tell
     * a tap from a long press.
     */
    private long mFiMillisStart;
    /**
     * The progress fill currently running, cancelled by `resetSelectedButton`.
     */
    private ProgressBarAnimation mFiProgressAnimation;
    /**
     * Set when a press ended as a tap or the pager was swiped. Both animation-end callbacks check
     * it, so an animation that finishes after the press was abandoned never selects a number.
     */
    private boolean mFiFlagNeedReset = false;
    /**
     * Zero means no number is selected in first-input mode; otherwise it holds the 1-based number
     * picked by a long press. It is saved in `SavedState`.
     */
    private int mSelectedFirstInputNumber = 0;

    /**
     * `onUserInteraction` is called on it from nearly every touch and click handler here.
     */
    private GameSettings gameSettings;
    /**
     * Stores the running count of completed numbers that `onGameCellsChanged` increments and
     * submits.
     */
    private GameAnalyticsData gameAnalyticsData;

    public BaseControlPanelView(Context context) {
        this(context, null);
    }

    /**
     * Delegates with the theme attribute `controlPanelStyle`, the same attribute `applyGame` later
     * passes to `applyStyle`.
     */
    public BaseControlPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.controlPanelStyle);
    }

    /**
     * Number buttons are not looked up here because which ones exist depends on the board size,
     * which is only known once `setGame` supplies the game.
     */
    public BaseControlPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as the root attaches the layout's children directly to the
        // panel.
        inflater.inflate(R.layout.control_panel, this);

        gameSettings = new GameSettings(context);
        gameAnalyticsData = new SeasonContext(context);

        controlButtons = new TextImageButton[]{
                (TextImageButton) findViewById(R.id.button_erase),
                (TextImageButton) findViewById(R.id.button_hint),
                (TextImageButton) findViewById(R.id.button_pencil),
                (TextImageButton) findViewById(R.id.button_undo)
        };

        // Heights are only known after the first layout pass, so `correctSize` waits for it. The
        // listener removes itself first, because `correctSize` changes layout params, which would
        // trigger further layout passes.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                correctSize();
            }
        });
    }

    /**
     * Produces the orientation tag passed with misclick analytics; any orientation other than
     * portrait or landscape gives "undef".
     */
    private String toStringOrientation() {
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                return "port";
            case Configuration.ORIENTATION_LANDSCAPE:
                return "land";
            default:
                return "undef";
        }
    }

    /**
     * Rebuilds the keypad for the current board size; called from `setGame` and again on
     * `onGameBoardChanged`. `mGame` must already be set.
     */
    private void applyGame(AttributeSet attrs, int defStyleAttr) {
        BoardSize boardSize = mGame.getBoardSize();
        Context context = getContext();

        // In the compact layout the button container is emptied and refilled. The paged variant is
        // chosen only for a 16x16 board in portrait; every other case gets the single-page layout.
        if (ThemeUtils.isCompactLayout(context)) {  // 16x16 setup tabs
            FrameLayout buttonsContainer = findViewById(R.id.buttons_container);
            buttonsContainer.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            buttonsContainer.addView(
                    ThemeUtils.isLandscape(context) || !BoardSize._16x16.equals(boardSize) ?
                            inflater.inflate(R.layout.control_panel_num_buttons, null)
                            : inflater.inflate(R.layout.control_panel_num_buttons_paged, null)
            );

            // The pager exists only in the paged layout, so the single-page case skips this block.
            ViewPager pager = findViewById(R.id.pager);
            if (pager != null) {
                // Any move over the pager, such as a swipe between pages, abandons first-input
                // selection. It sets the reset flag so a running animation cannot finish
                // selecting, and clears the board highlight. Returning false lets the pager still
                // scroll.
                pager.setOnTouchListener((v, event) -> {
                    gameSettings.onUserInteraction();
                    if (MotionEvent.ACTION_MOVE == event.getAction() && mGame.isFirstInputMode()) {
                        mFiFlagNeedReset = true;
                        resetSelectedButton(true);
                        mSelectedFirstInputNumber = 0;
                        mSudokuBoard.setHighlightedValue(mSelectedFirstInputNumber);
                    }
                    return false;
                });
                // Two pages backed by the views already in the inflated layout, with the tab
                // indicator following the pager.
                NumControlPagerAdapter pagerAdapter = new NumControlPagerAdapter();
                pagerAdapter.insertViewId(R.id.page_one);
                pagerAdapter.insertViewId(R.id.page_two);
                pager.setAdapter(pagerAdapter);
                TabLayout tabIndicator = findViewById(R.id.tab_indicator);
                tabIndicator.setupWithViewPager(pager, true);
            }
        }

        // Views that do not belong to the chosen board size and are hidden below.
        View[] waste = null;

        // Six buttons taken from these ids. Because position i shows number i+1, `num_5` displays
        // 4 and `num_7` displays 6.
        if (BoardSize._6x6.equals(boardSize)) {
            numButtons = initBNBs(new int[]{
                    R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_5, R.id.num_6, R.id.num_7
            });

            dividers = initVs(new int[]{
                    R.id.divider_1, R.id.divider_2, R.id.divider_3, R.id.divider_4,
                    R.id.divider_5, R.id.divider_6, R.id.divider_7, R.id.divider_8,
                    R.id.divider_10, R.id.divider_11, R.id.divider_12,
                    R.id.divider_22, R.id.divider_23
            });

            waste = initVs(new int[]{
                    R.id.num_4, R.id.num_8, R.id.num_9, R.id.num_10,
                    R.id.num_11, R.id.num_12, R.id.num_13, R.id.num_14,
                    R.id.num_15, R.id.num_16,
                    R.id.divider_9, R.id.divider_13,
                    R.id.divider_14, R.id.divider_15,
                    R.id.divider_16, R.id.divider_17,
                    R.id.divider_18, R.id.divider_19,
                    R.id.divider_20, R.id.divider_21,
                    R.id.row_3, R.id.row_4
            });
        } else if (BoardSize._16x16.equals(boardSize)) {
            // All sixteen buttons are used, and both extra rows are made visible.
            numButtons = initBNBs(new int[]{
                    R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_4,
                    R.id.num_5, R.id.num_6, R.id.num_7, R.id.num_8,
                    R.id.num_9, R.id.num_10, R.id.num_11, R.id.num_12,
                    R.id.num_13, R.id.num_14, R.id.num_15, R.id.num_16
            });

            dividers = initVs(new int[]{
                    R.id.divider_1, R.id.divider_2, R.id.divider_3, R.id.divider_4,
                    R.id.divider_5, R.id.divider_6, R.id.divider_7, R.id.divider_8,
                    R.id.divider_9, R.id.divider_10, R.id.divider_11, R.id.divider_12,
                    R.id.divider_13, R.id.divider_14, R.id.divider_15, R.id.divider_16,
                    R.id.divider_17, R.id.divider_18, R.id.divider_19, R.id.divider_20,
                    R.id.divider_21, R.id.divider_22, R.id.divider_23
            });

            View row = findViewById(R.id.row_3);
            if (row != null) {
                row.setVisibility(VISIBLE);
            }

            row = findViewById(R.id.row_4);
            if (row != null) {
                row.setVisibility(VISIBLE);
            }
        } else {
            // Any other board size gets nine buttons. For example `num_5` displays 4, `num_9`
            // displays 7 and `num_11` displays 9.
            numButtons = initBNBs(new int[]{
                    R.id.num_1, R.id.num_2, R.id.num_3, R.id.num_5, R.id.num_6,
                    R.id.num_7, R.id.num_9, R.id.num_10, R.id.num_11
            });

            dividers = initVs(new int[]{
                    R.id.divider_1, R.id.divider_2, R.id.divider_3, R.id.divider_4,
                    R.id.divider_5, R.id.divider_6, R.id.divider_7, R.id.divider_8,
                    R.id.divider_9, R.id.divider_10, R.id.divider_11, R.id.divider_12,
                    R.id.divider_13, R.id.divider_14, R.id.divider_15, R.id.divider_16,
                    R.id.divider_17, R.id.divider_18, R.id.divider_19, R.id.divider_20,
                    R.id.divider_21, R.id.divider_22, R.id.divider_23
            });

            waste = initVs(new int[]{
                    R.id.num_4, R.id.num_8, R.id.num_12,
                    R.id.num_13, R.id.num_14, R.id.num_15, R.id.num_16, R.id.row_4
            });

            View row = findViewById(R.id.row_3);
            if (row != null) {
                row.setVisibility(VISIBLE);
            }
        }

        // Entries may be null for ids absent from the inflated layout, hence the per-view check.
        if (waste != null) {
            for (View v : waste) {
                if (v != null) {
                    v.setVisibility(GONE);
                }
            }
        }

        if (dividers != null) {
            for (View d: dividers) {
                if (d != null) {
                    d.setVisibility(VISIBLE);
                }
            }
        }

        // Numeric buttons must exist before `applyStyle`, which styles and tints them and reads
        // the game's pencil mode.
        initNumericButtons();
        initControlButtons();
        applyStyle(attrs, defStyleAttr);

        requestLayout();
        invalidate();
    }

    /**
     * Looks up each id in order. `initNumericButtons` and the other keypad loops dereference every
     * entry, so each listed number id must exist in the inflated layout.
     */
    private BoardNumButton[] initBNBs(int[] args) {
        BoardNumButton[] buttons = new BoardNumButton[args.length];
        for (int i = 0; i < args.length; i++) {
            buttons[i] = findViewById(args[i]);
        }
        return buttons;
    }

    /**
     * Same lookup for plain views; callers of the result check each entry for null.
     */
    private View[] initVs(int[] args) {
        View[] buttons = new View[args.length];
        for (int i = 0; i < args.length; i++) {
            buttons[i] = findViewById(args[i]);
        }
        return buttons;
    }

    /**
     * Only the erase button gets a tag: 0, which `clickButtonProcessing` treats as erase.
     */
    private void initControlButtons() {
        controlButtons[0].setTag(0);
        controlButtons[0].setOnClickListener(mEraseClickListener);
        controlButtons[1].setOnClickListener(mHintClickListener);
        controlButtons[2].setOnClickListener(mPencilButtonClickListener);
        controlButtons[3].setOnClickListener(mUndoClickListener);
    }

    /**
     * Sets the displayed number and an integer tag of i+1 on each button, and touch handlers read
     * that tag back as the number. Touches land on the `board_num` child and are forwarded to the
     * shared listener with the inner button as the view.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initNumericButtons() {
        for (int i = 0; i < numButtons.length; i++) {
            numButtons[i].setVisibility(VISIBLE);
            numButtons[i].setNumber(i + 1);
            NumStyledButton b = numButtons[i].numButton;
            if (b != null) {
                b.setTag(i + 1);

                View board = numButtons[i].findViewById(R.id.board_num);
                if (board != null) {
                    board.setOnTouchListener((v, event) -> {
                                // While the number is visible, the event is forwarded and false is
                                // returned. For a hidden number the touch is consumed and ignored,
                                // so used-up numbers cannot be entered.
                                if (b.getVisibility() == VISIBLE) {
                                    mNumericButtonOnTouchListener.onTouch(b, event);
                                    return false;
                                }

                                return true;
                            }
                    );
                }
            }
        }
    }

    /**
     * Pushes the number value into each styled button after the theme is applied.
     */
    private void applyStyleNumericButtons() {
        for (int i = 0; i < numButtons.length; i++) {
            NumStyledButton b = numButtons[i].numButton;
            if (b != null) {
                b.setValue(i + 1);
            }
        }
    }

    /**
     * Reset selected number button.
     * @param allState   If true, reset button also.
     */
    public void resetSelectedButton(boolean allState) {
        // Stops a running progress fill before the visuals are reset.
        if (mFiProgressAnimation != null) {
            mFiProgressAnimation.cancel();
        }

        // Restores every button to full opacity, base text size, zero padding, an empty progress
        // bar and a hidden selection point. This clears the look of a selection without touching
        // the selected number.
        for (BoardNumButton bnb: numButtons) {
            bnb.numButton.setTextColor(
                    bnb.numButton.getTextColors().withAlpha(0xFF));
            bnb.numButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mButtonTextSize);
            bnb.numButton.setPadding(0, 0, 0, 0);

            bnb.progressBar.setProgress(0);
            bnb.pointView.setVisibility(INVISIBLE);
        }

        // With `allState`, the selection is also cleared in this view and in the game, the board's
        // highlight is refreshed, and button backgrounds return to normal.
        if (allState) {
            mFiButtonAnimationTag = 0;
            mGame.setFirstInputNumberSelected(false);
            mSelectedFirstInputNumber = 0;
            highlightLastSelectedCell();

            setNumericButtonActiveTextColor(false);
        }
    }

    /**
     * Re-selecting the current cell refreshes the board's highlighting once no number is selected.
     * It does so only while a game is started and playing.
     */
    private void highlightLastSelectedCell() {
        if (mGame.isStarted() && mGame.isPlaying()) {
            mGame.selectCell(mGame.getSelectedCell());
        }
    }

    /**
     * Counts each value on the board, taking the board size as the limit. For example, on a 9x9
     * board the 5 button hides once nine 5s are placed and reappears when an erase or undo drops
     * the count to eight.
     */
    private void updateButtonsVisibility() {
        int buttonNumRange = mGame.getBoardSize().getSize();

        if (mHideUsedNumbers && !mGame.isPencilMode()) {
            SparseIntArray ai = mGame.getValueCounts();

            for (int i = 1; i <= buttonNumRange; i++) {
                int val = ai.get(i);

                if (i <= numButtons.length) {
                    BoardNumButton bnb = numButtons[i - 1];

                    if (bnb.numButton.getVisibility() == VISIBLE && val >= buttonNumRange) {
                        bnb.numButton.setVisibility(INVISIBLE);
                        bnb.progressBar.setVisibility(INVISIBLE);
                        bnb.pointView.setVisibility(INVISIBLE);
                        // A number that just became hidden cannot stay selected, so the whole
                        // selection is cleared.
                        if (mSelectedFirstInputNumber == i) {
                            resetSelectedButton(true);
                        }
                    } else if (bnb.numButton.getVisibility() == INVISIBLE && val < buttonNumRange) {
                        bnb.numButton.setVisibility(VISIBLE);

                        // When a number reappears and it is still the first-input selection, its
                        // selection point is shown again.
                        if (mGame.isFirstInputMode() &&
                                mSelectedFirstInputNumber == (int) bnb.numButton.getTag()) {
                            bnb.pointView.setVisibility(VISIBLE);
                        }
                    }
                }
            }
        } else {
            // Hiding is disabled or pencil mode is on, so every number is shown, since notes can
            // reuse finished numbers.
            for (int i = 0; i < numButtons.length; i++) {
                numButtons[i].numButton.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Selection happens in two stages, a progress fill to 100 and then a horizontal collapse, each
     * lasting `FIRST_INPUT_ANIMATION_DURATION_MS`. Only when both finish, with the press not
     * abandoned, does the number become selected. This requires `mFiButtonAnimationTag` to already
     * hold the pressed number.
     */
    private void startAnimation() {
        mFiProgressAnimation = new ProgressBarAnimation(
                numButtons[mFiButtonAnimationTag - 1].progressBar,
                FIRST_INPUT_ANIMATION_DURATION_MS);

         mFiProgressAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.02f, 1f, 1.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(FIRST_INPUT_ANIMATION_DURATION_MS);
                scaleAnimation.setFillAfter(true);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) { }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Checked again because the press may have ended, or the pager moved,
                        // during the scale stage.
                        if (!mFiFlagNeedReset && mFiButtonAnimationTag != 0) {
                            numButtons[mFiButtonAnimationTag - 1].progressBar.setProgress(0);

                            mGame.setFirstInputNumberSelected(true);

                            // Marks the number as selected in this view and the game, shows its
                            // point, resizes and dims the keypad, and highlights that value on the
                            // board.
                            mSelectedFirstInputNumber = mFiButtonAnimationTag;
                            numButtons[mFiButtonAnimationTag - 1].pointView
                                    .setVisibility(VISIBLE);

                            setNumericButtonActiveTextColor(false);
                            setNumericButtonTextSize(TypedValue.COMPLEX_UNIT_PX, mButtonTextSize);

                            mGame.onFirstInputStarted();

                            mSudokuBoard.setHighlightedValue(mSelectedFirstInputNumber);

                            // Clearing the tag lets the next `ACTION_DOWN` start a fresh
                            // animation.
                            mFiButtonAnimationTag = 0;
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) { }
                });

                // If the press was abandoned during the fill, the scale stage never starts, so
                // nothing is selected.
                if (!mFiFlagNeedReset && mFiButtonAnimationTag != 0) {
                    numButtons[mFiButtonAnimationTag - 1].progressBar.startAnimation(scaleAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        mFiProgressAnimation.animateTo(100);
    }

    /**
     * `applyGame` passes null attributes, so every value here comes from the theme style
     * referenced by `controlPanelStyle` or from the fallbacks. The number buttons and `mGame` must
     * exist before this runs.
     */
    public void applyStyle(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.ControlPanelView, defStyleAttr, 0);

        try {
            setBackground(a.getDrawable(R.styleable.ControlPanelView_android_background));

            // Zero means the style gives no size, and the current size is kept.
            int value = a.getDimensionPixelSize(R.styleable.ControlPanelView_textSizeButtonNumeric, 0);
            if (value > 0) {
                // The stored size includes `scaleFactor`, so later resizing based on
                // `mButtonTextSize` keeps any shrink applied by `correctSize`.
                mButtonTextSize = (int) (value * scaleFactor);
                setNumericButtonTextSize(TypedValue.COMPLEX_UNIT_PX, value);
            }

            ColorStateList color = a.getColorStateList(
                    R.styleable.ControlPanelView_textColorButtonNumeric);
            setNumericButtonTextColor(color == null ? BLACK : color);

            color = a.getColorStateList(
                    R.styleable.ControlPanelView_textColorButtonControl);
            setControlButtonTextColor(color == null ? BLACK : color);

            // A resource id of 0 means the attribute is unset, so the built-in icon is used
            // instead.
            int drawable = a.getResourceId(R.styleable.ControlPanelView_gameUndoIcon, 0);
            setUndoDrawable(drawable == 0 ? R.drawable.ic_game_btn_undo : drawable);

            drawable = a.getResourceId(R.styleable.ControlPanelView_gameEraseIcon, 0);
            setEraseDrawable(drawable == 0 ? R.drawable.ic_game_btn_erase : drawable);

            drawable = a.getResourceId(R.styleable.ControlPanelView_gamePencilIcon, 0);
            setPencilDrawable(drawable == 0 ? R.drawable.ic_game_btn_pencil : drawable);

            drawable = a.getResourceId(R.styleable.ControlPanelView_gameHintIcon, 0);
            setHintDrawable(drawable == 0 ? R.drawable.ic_game_btn_hint : drawable);

            Drawable bg = a.getDrawable(R.styleable.ControlPanelView_gameHintBadgeBackground);
            setHintBadgeBackground(bg);

            int intColor = a.getColor(R.styleable.ControlPanelView_gameHintBadgeTextColor, -0x1);
            setHintBadgeTextColor(intColor);

            int selector = a.getResourceId(R.styleable.ControlPanelView_tabIndicatorSelector, 0);
            int selectorInvert = a.getResourceId(R.styleable.ControlPanelView_tabIndicatorSelectorInvert, 0);
            setPageIndicatorTabBackground(selector, selectorInvert);

            intColor = a.getColor(R.styleable.ControlPanelView_dividerBackground, 0xFFFF0000);
            setDividerBackground(intColor);

            // Transparent is the fallback for all three background colours, so an unstyled panel
            // shows no first-input highlighting.
            mActiveButtonBackground = a.getColor(R.styleable.ControlPanelView_fiActiveButtonBackground, 0x00000000);
            mInactiveButtonBackground = a.getColor(R.styleable.ControlPanelView_fiInactiveButtonBackground, 0x00000000);
            mButtonBackground = a.getColor(R.styleable.ControlPanelView_android_background, 0x00000000);

            applyStyleNumericButtons();

            // Resets button backgrounds and tints progress bars and selection points to match the
            // game's current pencil mode.
            setNumericButtonActiveTextColor(true);
            applyThemeForProgressBars(mGame.isPencilMode());
            applyThemeForSelectors(mGame.isPencilMode());
        } finally {
            // The `TypedArray` is recycled even if styling throws.
            a.recycle();
        }
    }

    /**
     * Correct the vertical size of the view, if it calculated incorrectly by a {@code LayoutParams}
     */
    public void correctSize() {
        // Only the compact layout is adjusted; other layouts keep their own sizing.
        if (!ThemeUtils.isCompactLayout(getContext())) {
            return;
        }

        float heightTotal = getHeight();
        float buttonsImageViewSize;

        // Before the first layout the height is 0, and nothing is changed.
        if (heightTotal > 0) {

            // The height the content needs is the control-button row height plus the height of the
            // number container.
            View buttonsImageView = controlButtons[0];

            buttonsImageViewSize = buttonsImageView.getHeight();
            FrameLayout v =  findViewById(R.id.buttons_container);
            buttonsImageViewSize += v.getHeight();

            float tabSize = getResources().getDimension(R.dimen.control_panel_tab_indicator_height);
            // If the content does not fit once the tab indicator's height is reserved, everything
            // shrinks. Control buttons scale to 90%, and the text and the auto-complete button
            // height drop to 80%; for example, 40 px text becomes 32 px.
            if (buttonsImageViewSize > (heightTotal - tabSize)) {
                for (TextImageButton ctlBtn: controlButtons) {

                    ctlBtn.setScaleX(0.9f);
                    ctlBtn.setScaleY(0.9f);
                }

                scaleFactor = 0.8f;

                mButtonTextSize *= scaleFactor;

                for (View button: controlButtons) {
                    button.setPadding(0, 0, 0, 0);
                }

                // The auto-complete button lives outside this view, so it is looked up from the
                // root view and may be absent.
                AppCompatButton autoCompleteButton =  getRootView().findViewById(R.id.autoCompleteButton);
                if (autoCompleteButton != null) {
                    ViewGroup.LayoutParams autoButtonParams = autoCompleteButton.getLayoutParams();
                    autoButtonParams.height = (int) (autoButtonParams.height * scaleFactor);
                    autoCompleteButton.setLayoutParams(autoButtonParams);
                }

                setNumericButtonTextSize(TypedValue.COMPLEX_UNIT_PX, mButtonTextSize);
            } else {
                // The content fits, so the panel is trimmed to the content plus a third of the
                // spare height. For example, with 600 px total and 450 px needed, the offset is 50
                // and the height becomes 500.
                ViewGroup.LayoutParams thisLl = getLayoutParams();
                float offset = (heightTotal - buttonsImageViewSize) / (float) 3;
                thisLl.height = Math.round(buttonsImageViewSize + offset);
                setLayoutParams(thisLl);

                // In portrait with a nonzero banner height, the number container also gets bottom
                // padding of half the offset, 25 px in the example above.
                if (!ThemeUtils.isLandscape(getContext())) {
                    if (AppConfigs.getInstance().getBannerHeight() != 0) {
                        v.setPadding(0, 0, 0, Math.round(offset / (float) 2));
                    }
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (mSound != null) {
            mSound.release();
        }
        if (mAdConfirmDialog != null) {
            mAdConfirmDialog.dismiss();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Change the text color of the control buttons
     * @param colors The color state list
     */
    public void setControlButtonTextColor(ColorStateList colors) {
        for (TextImageButton button: controlButtons) {
            button.setTextColor(colors);
        }
    }

    /**
     * Change the resource of picture of erase
     */
    public void setEraseDrawable(@DrawableRes int resourceId) {
        // Index 0 is the erase button in the fixed order of `controlButtons`.
        controlButtons[0].setImageResource(resourceId);
    }

    /**
     * Change undo picture
     * @param resourceId The resource
     */
    public void setUndoDrawable(@DrawableRes int resourceId) {
        controlButtons[3].setImageResource(resourceId);
    }

    /**
     * Index 2 is the pencil button.
     */
    public void setPencilDrawable(@DrawableRes int resourceId) {
        controlButtons[2].setImageResource(resourceId);
    }

    /**
     * Index 1 is the hint button.
     */
    public void setHintDrawable(@DrawableRes int resourceId) {
        controlButtons[1].setImageResource(resourceId);
    }

    /**
     * The hint button must be a `BadgeImageButton` for this cast to succeed.
     */
    public void setHintBadgeBackground(Drawable background) {
        ((BadgeImageButton) controlButtons[1]).setBadgeBackground(background);
    }

    public void setHintBadgeTextColor(int color) {
        ((BadgeImageButton) controlButtons[1]).setBadgeTextColor(color);
    }

    /**
     * Set background color of dividers that separate the number of buttons
     * @param color The color of dividers
     */
    public void setDividerBackground(int color) {
        // Does nothing before `applyGame` has collected the dividers, and skips ids missing from
        // the layout.
        if (dividers != null) {
            for (View divider : dividers) {
                if (divider != null) {
                    divider.setBackgroundColor(color);
                }
            }
        }
    }

    /**
     * Only the paged layout has a tab indicator. The first child of the `TabLayout` is treated as
     * the tab strip; the first tab gets the inverse selector and every other tab the normal one,
     * and both drawables must resolve.
     */
    public void setPageIndicatorTabBackground(int selectorRes, int invertSelectorRes) {
        TabLayout tabIndicator = findViewById(R.id.tab_indicator);
        if (tabIndicator != null) {
            Drawable selector = ContextCompat.getDrawable(getContext(), selectorRes);
            Drawable selectorInverse = ContextCompat.getDrawable(getContext(), invertSelectorRes);

            if (selector != null && selectorInverse != null) {
                ViewGroup tabStrip = (ViewGroup) tabIndicator.getChildAt(0);
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View tab = tabStrip.getChildAt(i);
                    if (tab != null) {
                        ViewCompat.setBackground(tab, i == 0 ? selectorInverse : selector);
                    }
                }
            }
        }
    }

    /**
     * Change the text color of the number buttons
     * @param colors The color state list
     */
    public void setNumericButtonTextColor(ColorStateList colors) {
        for (int i = 0; i < numButtons.length; i++) {
            numButtons[i].numButton.setTextColor(colors);
        }
    }

    /**
     * Change the size of the text number of buttons
     * @param unit The unit parameter see {@link TypedValue#applyDimension}
     * @param size The size of text
     */
    public void setNumericButtonTextSize(int unit, float size) {

        // With no number selected, every button takes the given size. Otherwise the arguments are
        // ignored and, in portrait only, sizes come from `mButtonTextSize`: the selected button
        // gets 130%, the others 95%. For example, 40 px gives 52 px with padding -round(52/7.5) =
        // -7, and 38 px for the rest.
        for (int i = 0; i < numButtons.length; i++) {
            NumStyledButton b = numButtons[i].numButton;

            if (b != null) {
                if (mSelectedFirstInputNumber == 0) {
                    //Allow to set default text-size correctly
                    b.setTextSize(unit, size);
                    b.setPadding(0, 0, 0, 0);
                } else {
                    // In landscape the text size is left unchanged
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        if ((int) b.getTag() == mSelectedFirstInputNumber) {
                            int increasedSize = (int) (mButtonTextSize * 1.3f);
                            b.setTextSize(TypedValue.COMPLEX_UNIT_PX, increasedSize);
                            int pad = -(int) Math.round(increasedSize / 7.5d);
                            b.setPadding(0, pad, 0, pad);
                        } else {
                            b.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mButtonTextSize * 0.95f));
                            b.setPadding(0, 0, 0, 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * With a number selected, other buttons are dimmed to alpha 60 of 255 while the selected one
     * stays fully opaque. In landscape the active and inactive backgrounds are applied as well.
     */
    private void setNumericButtonActiveTextColor(boolean resetBackground) {
        if (resetBackground) {
            for (BoardNumButton bnb : numButtons) {
                if (bnb != null) {
                    bnb.setBackgroundColor(mButtonBackground);
                }
            }
        }

        if (mSelectedFirstInputNumber != 0) {
            // Dim all number buttons except the selected one
            for (BoardNumButton bnb : numButtons) {
                // The loop stops at the first incomplete entry rather than skipping it.
                if (bnb == null || bnb.numButton == null) {
                    return;
                }
                boolean landscape = getResources().getConfiguration().orientation
                        != Configuration.ORIENTATION_PORTRAIT;
                if ((int) bnb.numButton.getTag() == mSelectedFirstInputNumber) {
                    bnb.numButton.setTextColor(bnb.numButton.getTextColors().withAlpha(0xFF));
                    if (landscape) {
                        bnb.setBackgroundColor(mActiveButtonBackground);
                    }
                } else {
                    bnb.numButton.setTextColor(bnb.numButton.getTextColors().withAlpha(60));
                    if (landscape) {
                        bnb.setBackgroundColor(mInactiveButtonBackground);
                    }
                }
            }
        } else {
            for (BoardNumButton bnb : numButtons) {
                if (bnb != null) {
                    bnb.setBackgroundColor(mButtonBackground);
                }
            }
        }
    }

    /**
     * The badge is suppressed for ad-free users. Otherwise it shows "Ad" when a rewarded video can
     * be shown, or else the remaining hint count.
     */
    public void updateBadgeValue() {
        ((BadgeImageButton)controlButtons[1]).setBadgeAllowed(!AdsManager.getInstance().isAdFree());

        if (canShowRewardedVideo()) {
            ((BadgeImageButton)controlButtons[1]).setBadgeValue(AD_BADGE);
        } else {
            int hintCount = mGame.getHintsCount();
            ((BadgeImageButton)controlButtons[1]).setBadgeValue(String.valueOf(hintCount));
        }
    }

    public boolean isHasSound() {
        return mHasSound;
    }

    public void setHasSound(boolean hasSound) {
        mHasSound = hasSound;
    }

    public boolean isHideUsedNumbers() {
        return mHideUsedNumbers;
    }

    /**
     * Applies the new setting to the keypad at once, so the number buttons must already exist.
     */
    public void setHideUsedNumbers(boolean hideUsedNumbers) {
        mHideUsedNumbers = hideUsedNumbers;
        updateButtonsVisibility();
    }

    /**
     * The player is created on first use even when sound is off; `mHasSound` only decides whether
     * the effect plays.
     */
    private void playSoundIfEnabled(SoundEffect effect) {
        if (mSound == null) {
            mSound = new SoundPlayer(getContext());
        }
        if (mHasSound) {
            mSound.play(effect);
        }
    }

    /**
     * Set reference to the game with the current configuration.
     * Should be called once the game instance is ready.
     * <b>This must be called before using any game element or control</b>
     * @param gameController  game instance. <b>Must be not null</b>
     */
    public void setGame(GameController gameController, SudokuBoardView sudokuBoardView) {
        // `mGame` and `mSudokuBoard` must be set before `applyGame`, which reads the board size
        // and installs listeners that use both.
        mGame = gameController.getGame();
        this.gameController = gameController;
        mSudokuBoard = sudokuBoardView;
        this.gameController.addListener(this);
        applyGame(null, R.attr.controlPanelStyle);
    }

    /**
     * Check did click processing.
     *
     * @param number Clicked/Erased number
     * @param force Force to reset selected button
     */
    private void clickButtonProcessing(int number, boolean force) {

        // The short-circuit means `applyNumber` runs only for a started, playing game. A false
        // result means the number was not applied, and no sound, mistake check or analytics
        // follows.
        if (!mGame.isStarted() || !mGame.isPlaying() || !mGame.applyNumber(number)) {
            return;
        }
        // Number 0 comes only from the erase button's tag.
        if (number == 0) { // Erase
            playSoundIfEnabled(SoundEffect.ERASE);
            mGame.onErase();

            // Analytics
            ControlPanelAnalytics.logErase(mGame);
        } else {
            // In pencil mode a note is edited. Only real value entries are checked for misclicks.
            if (mGame.isPencilMode()) {
                playSoundIfEnabled(SoundEffect.EDIT_NOTE);
                mGame.onNoteEdited();
            } else {
                playSoundIfEnabled(SoundEffect.EDIT_VALUE);
                handleMisclicks(number);
            }

            // Only direct taps pass `force`. If the entered value differs from the solution in a
            // non-given cell, the controller is told, while repeated entries from first-input cell
            // selection are not reported.
            if (force) {
                // Report a wrong value in the selected cell
                Cell cell = mGame.getSelectedCell();

                if (!cell.isGiven() && cell.getValue() > 0) {
                    if (cell.getValue() != cell.getSolution()) {
                        gameController.onWrongValueEntered();
                    }
                }
            }
        }

    }

    /**
     * Counts a misclick when a neighbouring number is entered into the same cell
     * shortly after the previous one.
     */
    private void handleMisclicks(int number) {
        // Cells are compared by reference. For example, entering 4 and then, within three seconds,
        // 5 or 3 in the same cell counts one misclick; entering 7 does not. Each entry becomes the
        // new reference and restarts the timer.
        if (number != 0) {
            removeCallbacks(mResetMisclick);
            Cell cell = mGame.getSelectedCell();
            if (cell == mPrevSelectedCell && mPrevButtonNumber != NO_PREV_BUTTON_NUMBER
                    && (number == mPrevButtonNumber + 1 || number == mPrevButtonNumber - 1)) {
                mGame.onMisclick();
                ControlPanelAnalytics.logMisclick(mGame, toStringOrientation());
            }
            mPrevSelectedCell = cell;
            mPrevButtonNumber = number;
            postDelayed(mResetMisclick, MISCLICK_TIMEOUT_MILLIS);
        }
    }


    // Events
    /**
     * Method should check if the rewarded video in state so could be shown to user.
     * @return true if rewarded video can be shown so.
     */
    public abstract boolean canShowRewardedVideo();

    /**
     * Method should show rewarded video to the user.
     * @return true if the video was shown.
     */
    public abstract boolean watchRewardedVideo();

    @Override
    public void onGameCellSelected(Cell cell) {
        gameSettings.onUserInteraction();
        if (mSelectedFirstInputNumber > 0 && cell.isEditable() && !isUndoClick) {
            NumStyledButton b = numButtons[mSelectedFirstInputNumber - 1].numButton;
            if (b != null && b.getVisibility() == VISIBLE) {
                clickButtonProcessing(mSelectedFirstInputNumber, false);
                mSudokuBoard.setHighlightedValue(mSelectedFirstInputNumber);
            }
        }

        // Cleared on every selection, so only the first selection after an undo is skipped.
        isUndoClick = false;
    }

    @Override
    public void onGameCellsChanged(Cell cell, boolean selected) {
        updateButtonsVisibility();

        int iCell = mGame.getValueCounts().get(cell.getValue());

        if (iCell == mGame.getBoardSize().getSize()) {
            if (ThemeUtils.isPlayServicesEnabled(getContext())) {
                PlayServicesManager.onNumberCompleted(mGame, String.valueOf(cell.getValue()));
            }
            if (mGame.getBoardSize() == BoardSize._9x9 && AppConfigs.getInstance().isSeasonEnabled()) {
                // Analytics
                if (!mGame.isDailyChallenge() && !mGame.isEventGame()) {
                    gameAnalyticsData.setCompletedNumbersCount(
                            gameAnalyticsData.getCompletedNumbersCount() + 1);

                    PlayServicesManager.submitCompletedNumbers(
                            mGame,
                            String.valueOf(gameAnalyticsData.getCompletedNumbersCount()));
                }
            }

            timber.log.Timber.i("GameInter. numbers trigger fired");

            // Subscribers to `getNumButtonHiddenObservable` receive the completed number.
            numButtonHiddenSubject.onNext(cell.getValue());
        }
    }

    /**
     * Intentionally empty here.
     */
    public void onGameAutoCompleteWin(boolean firstTime) {
    }

    @Override
    public void onGameStateChanged(GameState state) {
        boolean completed = GameState.COMPLETED.equals(state);

        if (!GameState.PAUSED.equals(state) && !GameState.PLAYING.equals(state)) {
            disableFirstNumberInputState();
        }

        for (TextImageButton button: controlButtons) {
            button.setClickable(!completed);
        }

        for (int i = 0; i < numButtons.length; i++) {
            numButtons[i].numButton.setClickable(!completed);
        }
    }

    @Override
    public void onGameBoardChanged() {
        // A new board size needs a rebuilt keypad, so the whole setup runs again.
        applyGame(null, R.attr.controlPanelStyle);
    }

    @Override
    public void onGameModeChanged(boolean pencilModeOn, int pencilModeStepIndex) {
        // The work is posted to the view's message queue. It marks the pencil and number buttons
        // as activated in pencil mode and refreshes visibility, badge, dimming and tints, since
        // hiding used numbers is off in pencil mode.
        post(() -> {
            controlButtons[2].setActivated(pencilModeOn);
            for (int i = 0; i < numButtons.length; i++) {
                numButtons[i].numButton.setActivated(pencilModeOn);
            }

            updateButtonsVisibility();
            updateBadgeValue();

            setNumericButtonActiveTextColor(false);

            applyThemeForProgressBars(pencilModeOn);
            applyThemeForSelectors(pencilModeOn);
        });
    }

    @Override
    public void onGameWrongAction(Cell cell, Mistake mistake) {
        // Only a sound is played; recording the mistake is left to the game.
        playSoundIfEnabled(SoundEffect.ERROR);
    }

    /**
     * Set by the undo listener so the next `onGameCellSelected` does not enter the first-input
     * number into a cell the undo selected.
     */
    private boolean isUndoClick = false;

    // === LISTENERS ===
    private final OnClickListener mPencilButtonClickListener = v -> {
        // Pencil mode toggles only during play. The controller flips it, and the new mode is read
        // back to choose the sound, the game hook and the analytics event.
        if (!mGame.isStarted() || !mGame.isPlaying()) {
            return;
        }
        gameController.togglePencilMode();

        if (mGame.isPencilMode()) {
            //pencilModeOn
            playSoundIfEnabled(SoundEffect.PENCIL_ON);
            mGame.onPencilModeOn();

            ControlPanelAnalytics.logPencilOn(mGame);
        } else {
            //pencilModeOff
            playSoundIfEnabled(SoundEffect.PENCIL_OFF);
            mGame.onPencilModeOff();

            ControlPanelAnalytics.logPencilOff(mGame);
        }
    };
    private final OnClickListener mUndoClickListener = v -> {
        gameSettings.onUserInteraction();
        // Set even when nothing can be undone, and cleared by the next cell selection.
        isUndoClick = true;

        if (mGame.isStarted() && mGame.isPlaying() && mGame.canUndo()) {
            playSoundIfEnabled(SoundEffect.UNDO);
            mGame.undo();

            ControlPanelAnalytics.logUndo(mGame);
        }
        // The board highlight is restored after every undo press, whether or not anything was
        // undone.
        mSudokuBoard.setHighlightedValue(mSelectedFirstInputNumber);
    };
    private final OnClickListener mHintClickListener = v -> {
        gameSettings.onUserInteraction();
        if (!mGame.isStarted() || !mGame.isPlaying()) {
            return;
        }

        // The badge is refreshed before the hint is handled, so it reflects current ad
        // availability.
        updateBadgeValue();
        handleHintClick();
    };

    /**
     * Without an ad-free purchase and with a rewarded video available, the hint is paid for with a
     * video, either through a confirmation dialog or directly, pausing the game once the video
     * shows. Otherwise the game applies a regular hint.
     */
    private void handleHintClick() {
        boolean noAdsPurchased = AdsManager.getInstance().isAdFree();

        if (!noAdsPurchased && canShowRewardedVideo()) {
            // A rewarded request re-arms the one-time hint-zero event.
            mAllowHintZero = true;

            mGame.onRewardedHintRequested();

            if (AppConfigs.getInstance().getHintConfig().isAdConfirmEnabled()) {
                mAdConfirmDialog = createAdConfirmDialog();
                mAdConfirmDialog.show();
                ControlPanelAnalytics.logRewardedHintRequest(mGame);
            } else {
                ControlPanelAnalytics.logRewardedHintRequest(mGame);
                if (watchRewardedVideo()) {
                    gameController.dispatchEvent(GameEvent.PAUSE);
                }
            }

        } else {
            // Regular behaviour
            if (mGame.applyHint(noAdsPurchased)) {
                // Sound, game hooks and analytics follow only when the game actually applied a
                // hint.
                playSoundIfEnabled(SoundEffect.HINT);
                mGame.onHintUsed();
                mGame.onHintApplied();

                ControlPanelAnalytics.logHint(mGame);

                // After a hint, the board's highlight is refreshed for the selected first-input
                // number.
                if (mGame.hasHighlightedNumber()) {
                    mSudokuBoard.setHighlightedValue(mSelectedFirstInputNumber);
                }
            }

            // Additionally: track when the hint counter becomes 0
            if (!noAdsPurchased && mGame.getHintsCount() == 0) {
                // Whether an ad could refill hints decides the reason logged: "ad" when one is
                // available, "zero" when none is.
                boolean canShowAd = AdsManager.getInstance().isRewardedAvailable("rewarded_hint");
                mGame.onHintsRunOut();

                if (canShowAd) {
                    ControlPanelAnalytics.logHintsRunOut(mGame, "ad");
                } else {
                    ControlPanelAnalytics.logHintsRunOut(mGame, "zero");
                    // Fires at most once until the next rewarded request sets the flag again.
                    if (mAllowHintZero) {
                        mAllowHintZero = false;
                        mGame.onHintZeroReached();
                        ControlPanelAnalytics.logHintZero(mGame);
                    }
                }
            }
        }
    }

    /**
     * The dialog pauses the game when shown. Confirming starts the rewarded video with the game
     * left paused. Cancelling with the button, or dismissing by other means such as back, resumes
     * the game and logs a rewarded-hint cancel.
     */
    private Dialog createAdConfirmDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getContext(),
                ThemeUtils.getThemeResId(getContext(), R.attr.themeDialogNew))
                .setMessage(R.string.ad_confirm_message)
                .setPositiveButton(R.string.ad_confirm_button, (dialog1, which) -> watchRewardedVideo())
                .setNegativeButton(R.string.label_cancel_button, (dialog12, which) -> {
                    gameController.dispatchEvent(GameEvent.RESUME);
                    ControlPanelAnalytics.logEvent(
                            Analytics.g_hint_rewarded_cancel,
                            mGame.getStatistics(), mGame, "ad");

                    // Dismissing from the negative button does not invoke the cancel listener, so
                    // the cancel event is logged only once.
                    dialog12.dismiss();
                }).create();

        Window window = dialog.getWindow();
        WindowUtils.setupDialogWindow(window);

        dialog.setOnShowListener(dialog13 -> gameController.dispatchEvent(GameEvent.PAUSE));
        dialog.setOnCancelListener(dialog1 -> {
            gameController.dispatchEvent(GameEvent.RESUME);
            ControlPanelAnalytics.logEvent(
                    Analytics.g_hint_rewarded_cancel,
                    mGame.getStatistics(), mGame, "ad");
        });

        return dialog;
    }

    /**
     * The erase button's tag is 0, so this always takes the erase branch.
     */
    private final OnClickListener mEraseClickListener = v -> {
        gameSettings.onUserInteraction();
        clickButtonProcessing((int)v.getTag(), false);
    };

    private final OnTouchListener mNumericButtonOnTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            gameSettings.onUserInteraction();
            Button pressedButton = (Button) view;
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Start the selection animation only when none is running
                    if (mGame.isFirstInputMode() && mFiButtonAnimationTag == 0) {
                        mFiFlagNeedReset = false;
                        resetSelectedButton(false);
                        mFiButtonAnimationTag = (int) pressedButton.getTag();
                        mFiMillisStart = System.currentTimeMillis();
                        startAnimation();
                    }

                    return true;
                case MotionEvent.ACTION_UP:
                    // A release on the same button within `FIRST_INPUT_ANIMATION_DURATION_MS`
                    // counts as a tap: the number is entered once if none is selected, then all
                    // selection state is cleared. For example, a 100 ms tap on 3 enters 3. A
                    // longer hold returns early, leaving the animation to select the number.
                    if (mGame.isFirstInputMode()) {
                        if (mFiButtonAnimationTag != (int)pressedButton.getTag()
                                || System.currentTimeMillis() - mFiMillisStart > FIRST_INPUT_ANIMATION_DURATION_MS) {
                            return true;
                        }
                        if (mSelectedFirstInputNumber == 0) {
                            clickButtonProcessing((int)pressedButton.getTag(), true);
                        }
                        // The reset flag stops the running animation's end callbacks from
                        // selecting the tapped number.
                        mFiFlagNeedReset = true;
                        resetSelectedButton(true);
                        mSelectedFirstInputNumber = 0;
                        mSudokuBoard.setHighlightedValue(mSelectedFirstInputNumber);
                    } else {
                        // Outside first-input mode the visuals are reset first, then the number is
                        // entered with a wrong-value check.
                        resetSelectedButton(true);
                        clickButtonProcessing((int)pressedButton.getTag(), true);
                    }

                    return true;
                // Other actions, such as moves, are not consumed.
                default:
                    return false;
            }
        }
    };

    /**
     * This call is the same as {@link #resetSelectedButton(boolean)} with {@code allState = true} argument.
     */
    public void disableFirstNumberInputState() {
        resetSelectedButton(true);
    }

    /**
     * Reapplies the visuals of the current selection without losing it. With no selection, both
     * this view and the game are cleared.
     */
    public void updateNumberInputState() {
        if (mSelectedFirstInputNumber > 0) {
            resetSelectedButton(false);
            mGame.setFirstInputNumberSelected(true);

            numButtons[mSelectedFirstInputNumber - 1].pointView.setVisibility(VISIBLE);
            setNumericButtonActiveTextColor(false);

            setNumericButtonTextSize(TypedValue.COMPLEX_UNIT_PX, mButtonTextSize);

            mSudokuBoard.setHighlightedValue(mSelectedFirstInputNumber);
        } else {
            resetSelectedButton(true);
            mGame.setFirstInputNumberSelected(false);
        }
    }

    /**
     * Clears any selection once the game is no longer in first-input mode.
     */
    public void updateFirstNumberInputState() {
        if (!mGame.isFirstInputMode()) {
            resetSelectedButton(true);
        }
    }

    /**
     * Tints each progress bar with the first number button's text colour: the activated-state
     * colour in pencil mode, the default colour otherwise. The loop stops at the first missing
     * view.
     */
    private void applyThemeForProgressBars(boolean pencilModeOn) {
        for (int i = 0; i < numButtons.length; i++) {
            ProgressBar progressBar = numButtons[i].progressBar;
            NumStyledButton body = numButtons[0].numButton;

            if (progressBar == null || body == null) {
               break;
            }

            if (pencilModeOn) {
                progressBar.getProgressDrawable()
                        .setColorFilter(
                        body.getTextColors()
                                .withAlpha(0xFF)
                                .getColorForState(new int[] {android.R.attr.state_activated},
                                R.color.colorDcButtonCollectBackgroundColor),
                        PorterDuff.Mode.SRC_IN);
            } else {
                progressBar.getProgressDrawable()
                        .setColorFilter(
                        body.getTextColors()
                                .withAlpha(0xFF)
                                .getDefaultColor(),
                        PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * Same tinting as the progress bars, applied to each button's selection point.
     */
    private void applyThemeForSelectors(boolean pencilModeOn) {
        for (int i = 0; i < numButtons.length; i++) {
            ImageView selector = numButtons[i].pointView;
            NumStyledButton body = numButtons[0].numButton;

            if (selector == null || body == null) {
                break;
            }

            if (pencilModeOn) {
                selector.setColorFilter(
                        body.getTextColors()
                                .withAlpha(0xFF)
                                .getColorForState(new int[] {android.R.attr.state_activated},
                                        R.color.colorDcButtonCollectBackgroundColor),
                        PorterDuff.Mode.SRC_IN);
            } else {
                selector.setColorFilter(
                        body.getTextColors()
                                .withAlpha(0xFF)
                                .getDefaultColor(),
                        PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * The pencil state is taken from the pencil button's activation and saved with the selected
     * first-input number.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        //begin boilerplate code that allows parent classes to save state
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        //end
        ss.pencilOn = controlButtons[2].isActivated();
        ss.selectedNumber = mSelectedFirstInputNumber;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State that is not ours is passed straight to the superclass.
        if(!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState)state;
        //begin boilerplate code so parent classes can restore state
        super.onRestoreInstanceState(ss.getSuperState());
        //end

        controlButtons[2].setActivated(ss.pencilOn);
        // Restores the activated look on the pencil and number buttons. The keypad must already be
        // built by `setGame`.
        for (int i = 0; i < numButtons.length; i++) {
            numButtons[i].numButton.setActivated(ss.pencilOn);
        }

        // A restored selection is pushed back into the game, the keypad visuals and the board
        // highlight, so `mGame` and `mSudokuBoard` must be set before restoring.
        mSelectedFirstInputNumber = ss.selectedNumber;
        if (mSelectedFirstInputNumber > 0) {
            mGame.setFirstInputNumberSelected(true);
            numButtons[mSelectedFirstInputNumber - 1].pointView.setVisibility(VISIBLE);
            setNumericButtonActiveTextColor(false);
            setNumericButtonTextSize(TypedValue.COMPLEX_UNIT_PX, mButtonTextSize);
            mSudokuBoard.setHighlightedValue(mSelectedFirstInputNumber);
        } else {
            mGame.setFirstInputNumberSelected(false);
        }
    }

    /**
     * Exposes the subject as a plain `Observable`, so callers can subscribe but cannot emit.
     */
    public io.reactivex.Observable<Integer> getNumButtonHiddenObservable() {
        return numButtonHiddenSubject;
    }


    @Override
    public CharSequence getAccessibilityClassName() {
        return BaseControlPanelView.class.getName();
    }

    /**
     * Parcel layout is the superclass state, then the pencil flag as an int, then the selected
     * number. The constructor must read in exactly the order `writeToParcel` writes.
     */
    public static class SavedState extends BaseSavedState {
        public boolean pencilOn;
        public int selectedNumber;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            // The boolean travels as an int, where any nonzero value means pencil mode was on.
            pencilOn = in.readInt() != 0;
            selectedNumber = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(pencilOn ? 1 : 0);
            out.writeInt(selectedNumber);
        }

        @NonNull
        @Override
        public String toString() {
            return "ControlPanelView.SavedState{" +
                    "pencilOn=" + pencilOn +
                    ", selectedNumber=" + selectedNumber +
                    '}';
        }

        /**
         * Android uses `CREATOR` to rebuild `SavedState` from a parcel.
         */
        public static final Creator<SavedState> CREATOR
                = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
