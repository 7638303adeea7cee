/*
 * Connects the game screen layout to a GameSettings object and a GameViewModel, with the toolbar
 * and the info panel as included child bindings. Each setter stores its value, sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits and updates
 * only the views whose inputs changed. The view model's gameState field is observed, so a change
 * to it returns through onFieldChange and refreshes the pause overlay. Clicks on the overlay come
 * back into this binding and go to the view model.
 */
package com.lorrafen.sudoku.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import model.GameState;

import com.lorrafen.sudoku.R;
import com.lorrafen.sudoku.gui.gameplay.GameTargetInfoView;
import com.lorrafen.sudoku.gui.milestone.MilestoneView;
import com.lorrafen.sudoku.gui.widgets.ControlPanelView;
import com.lorrafen.sudoku.gui.widgets.HighlightOverlayView;
import com.lorrafen.sudoku.gui.widgets.SelectedCellColorView;
import com.lorrafen.sudoku.gui.widgets.SquareImageView;
import com.lorrafen.sudoku.gui.widgets.SudokuBoardView;
import com.lorrafen.sudoku.gui.widgets.zoom.SudokuZoomLayout;
import com.lorrafen.sudoku.gui.widgets.zoom.ZoomedCellView;

import settings.GameSettings;

import nd.TutorialClickListener;

import qe.ViewBindingAdapter;

import ud.GameViewModel;

import vc.BindingVariables;

public class ActivityGamePlayBindingImpl extends ActivityGamePlayBinding implements TutorialClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are twenty-eight slots. Index 0 is the root, 1 to 9 hold tagged views and included
        // bindings, and 10 to 27 hold views found by id through sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        // The frame in slot 1 holds the toolbar_main layout, whose child binding lands in slot 8.
        // Slot 2 does the same for game_info_panel, with its binding in slot 9.
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_main"},
            new int[] {8},
            new int[] {R.layout.toolbar_main});
        sIncludes.setIncludes(2, 
            new String[] {"game_info_panel"},
            new int[] {9},
            new int[] {R.layout.game_info_panel});
        // Maps view ids to slots so that mapBindings can place the untagged views that the base
        // binding exposes as fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.info_and_board, 10);
        sViewsWithIds.put(R.id.sudoku_board_frame, 11);
        sViewsWithIds.put(R.id.zoom_layout, 12);
        sViewsWithIds.put(R.id.shadow_left, 13);
        sViewsWithIds.put(R.id.shadow_right, 14);
        sViewsWithIds.put(R.id.zoomed_cell_view, 15);
        sViewsWithIds.put(R.id.overlay_board_frame, 16);
        sViewsWithIds.put(R.id.shadow_top, 17);
        sViewsWithIds.put(R.id.shadow_bottom, 18);
        sViewsWithIds.put(R.id.gameTargetInfo, 19);
        sViewsWithIds.put(R.id.message, 20);
        sViewsWithIds.put(R.id.milestone, 21);
        sViewsWithIds.put(R.id.autoCompleteButton, 22);
        sViewsWithIds.put(R.id.adaptiveTutorialHintOverlay, 23);
        sViewsWithIds.put(R.id.adaptiveTutorialHint, 24);
        sViewsWithIds.put(R.id.adaptiveTutorialHandHint, 25);
        sViewsWithIds.put(R.id.messageClickLay, 26);
        sViewsWithIds.put(R.id.bannerPlaceholder, 27);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final View.OnClickListener mOverlayClickListener;

    public ActivityGamePlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills the slot array once, then hands it to the private constructor, which casts each
        // slot into a base class field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityGamePlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields: the toolbar (id 0), the game state field
        // (id 1) and the info panel (id 2), matching the cases in onFieldChange. One argument is
        // null because this layout has no view for it, so any code reading that base field must
        // allow for null.
        super(bindingComponent, root, 3
            , (ImageView) bindings[25]
            , (TextView) bindings[24]
            , (HighlightOverlayView) bindings[23]
            , (AppCompatButton) bindings[22]
            , (FrameLayout) bindings[27]
            , (ControlPanelView) bindings[5]
            , (GameInfoPanelBinding) bindings[9]
            , (FrameLayout) bindings[2]
            , (GameTargetInfoView) bindings[19]
            , (ConstraintLayout) bindings[10]
            , (AppCompatTextView) bindings[20]
            , (FrameLayout) bindings[26]
            , null
            , (MilestoneView) bindings[21]
            , (FrameLayout) bindings[7]
            , (FrameLayout) bindings[16]
            , (SquareImageView) bindings[4]
            , (SelectedCellColorView) bindings[6]
            , (View) bindings[18]
            , (View) bindings[13]
            , (View) bindings[14]
            , (View) bindings[17]
            , (SudokuBoardView) bindings[3]
            , (ConstraintLayout) bindings[11]
            , (ToolbarMainBinding) bindings[8]
            , (FrameLayout) bindings[1]
            , (SudokuZoomLayout) bindings[12]
            , (ZoomedCellView) bindings[15]
            );
        // Clearing the tags that marked these views for binding leaves each view's tag free for
        // other code.
        this.controlPanel.setTag(null);
        // Makes the info panel a child of this binding, so its pending work is checked in
        // hasPendingBindings and run from executeBindings.
        setContainedBinding(this.gameInfoPanel);
        this.gameInfoPanelFrame.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.overlay.setTag(null);
        this.overlayIcon.setTag(null);
        this.selectedCellColor.setTag(null);
        this.sudokuBoard.setTag(null);
        setContainedBinding(this.toolbar);
        this.toolbarFrame.setTag(null);
        setRootTag(root);
        // This binding is the listener's callback, so an overlay click ends in
        // _internalCallbackOnClick. The listener is attached during the first executeBindings
        // pass, while the full-rebind bit is set.
        mOverlayClickListener = new TutorialClickListener(this, 1);
        // Replaces the all-ones starting flags with only the full-rebind bit, so the first pass
        // binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bits are 0x1 toolbar, 0x2 game state, 0x4 info panel, 0x8 settings, 0x10
                // view model and 0x20 full rebind. The children are invalidated too, so they bind
                // everything on their next pass.
                mDirtyFlags = 0x20L;
        }
        toolbar.invalidateAll();
        gameInfoPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding's own flags are checked first under the lock; after that, pending work in
        // either child makes the whole binding pending.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (gameInfoPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.settings == variableId) {
            setSettings((GameSettings) variable);
        }
        else if (BindingVariables.viewModel == variableId) {
            setViewModel((GameViewModel) variable);
        }
        else {
            // An unknown id changes nothing and returns false, which tells the caller that the
            // variable does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSettings(@Nullable GameSettings Settings) {
        // The field is written before the flag is set, so the pass that sees the flag also reads
        // the new object. Null is allowed and binds the control panel as hidden and disabled and
        // the board as not interactive.
        this.mSettings = Settings;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.settings);
        // This only asks for a pass, so several setters called in a row share one executeBindings.
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable GameViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included layouts receive the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
        this.gameInfoPanel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes the local id of a registered observable to its handler; a true result means a
        // rebind is needed, and an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarMainBinding) object, fieldId);
            case 1 :
                return onChangeViewModelGameState((ObservableField<GameState>) object, fieldId);
            case 2 :
                return onChangeGameInfoPanel((GameInfoPanelBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarMainBinding Toolbar, int fieldId) {
        // Only a whole-object notification (the _all id) marks the toolbar dirty; any other
        // property id is ignored and returns false.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGameState(ObservableField<GameState> ViewModelGameState, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGameInfoPanel(GameInfoPanelBinding GameInfoPanel, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Reads and clears the flags in one locked step. A change that arrives while views are
        // being updated sets fresh bits and gets its own later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GameSettings settings = mSettings;
        GameViewModel viewModel = mViewModel;
        // The masks are 0x28 for settings or full rebind, 0x32 for game state, view model or full
        // rebind, and 0x30 for view model or full rebind. For example, after setViewModel only
        // 0x10 is set: 0x10 & 0x28 is 0, so the settings adapters are skipped, while 0x10 & 0x32
        // and 0x10 & 0x30 are nonzero, so the overlay and the toolbar are updated.
        boolean settingsControlPanelVisible = false;
        boolean settingsIsControlPanelEnabled = false;
        boolean settingsIsBoardInteractive = false;
        // These defaults apply when settings or the view model is missing.
        boolean viewModelGameStateEqualsPAUSED = false;
        boolean viewModelGameStateNotPAUSED = false;

        // settings or full rebind
        if ((dirtyFlags & 0x28L) != 0) {
                if (settings != null) {
                    settingsControlPanelVisible = settings.isControlPanelVisible();
                    settingsIsControlPanelEnabled = settings.isControlPanelEnabled();
                    settingsIsBoardInteractive = settings.isBoardInteractive();
                }
        }
        // game state, view model or full rebind
        if ((dirtyFlags & 0x32L) != 0) {
                ObservableField<GameState> viewModelGameState = null;
                GameState viewModelGameStateValue = null;
                if (viewModel != null) {
                    viewModelGameState = viewModel.gameState;
                }
                // Moves the slot 1 observer to the current view model's field, and passing null
                // drops it. Later changes to the field arrive as onFieldChange(1) and set 0x2.
                updateRegistration(1, viewModelGameState);
                if (viewModelGameState != null) {
                    viewModelGameStateValue = viewModelGameState.get();
                }
                // A null view model, field or value counts as not paused, which hides the overlay
                // and its icon and shows the selected-cell color.
                viewModelGameStateEqualsPAUSED = viewModelGameStateValue == GameState.PAUSED;
                viewModelGameStateNotPAUSED = viewModelGameStateValue != GameState.PAUSED;
        }
        if ((dirtyFlags & 0x28L) != 0) {
            ViewBindingAdapter.setControlPanelEnabled(this.controlPanel, settingsIsControlPanelEnabled);
            ViewBindingAdapter.setControlPanelVisible(this.controlPanel, settingsControlPanelVisible);
            ViewBindingAdapter.setBoardInteractive(this.sudokuBoard, settingsIsBoardInteractive);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The listener is set only on a full rebind because it never changes after
            // construction.
            this.overlay.setOnClickListener(mOverlayClickListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // While the game is PAUSED the overlay and its icon show and the selected-cell color
            // hides; any other state gives the reverse.
            ViewBindingAdapter.setVisible(this.overlay, viewModelGameStateEqualsPAUSED);
            ViewBindingAdapter.setVisible(this.overlayIcon, viewModelGameStateEqualsPAUSED);
            ViewBindingAdapter.setVisible(this.selectedCellColor, viewModelGameStateNotPAUSED);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Game state changes alone never reach the toolbar.
            this.toolbar.setViewModel(viewModel);
        }
        // The children run their pending bindings on every pass, since bits 0x1 and 0x4 trigger no
        // step above.
        executeBindingsOn(toolbar);
        executeBindingsOn(gameInfoPanel);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        boolean viewModelJavaLangObjectNull = false;
        // mViewModel is read once, so the null check and the call use the same object even if
        // setViewModel runs in between.
        GameViewModel viewModel = mViewModel;

        // The source id and the clicked view are ignored, and without a view model the click does
        // nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onOverlayClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
