package com.lorrafen.sudoku.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrafen.sudoku.R;

/** Binds bottom_sheet_new_game. */
public class BottomSheetNewGameBindingSw600dpImpl extends BottomSheetNewGameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.level_custom, 1);
        sViewsWithIds.put(R.id.level_easy, 2);
        sViewsWithIds.put(R.id.level_expert, 3);
        sViewsWithIds.put(R.id.level_fast, 4);
        sViewsWithIds.put(R.id.level_giant, 5);
        sViewsWithIds.put(R.id.level_hard, 6);
        sViewsWithIds.put(R.id.level_medium, 7);
        sViewsWithIds.put(R.id.level_reset, 8);
        sViewsWithIds.put(R.id.native_ad_container, 9);
        sViewsWithIds.put(R.id.options_root, 10);
        sViewsWithIds.put(R.id.title, 11);
    }

    private long mDirtyFlags = -1;

    public BottomSheetNewGameBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private BottomSheetNewGameBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.lorrafen.sudoku.gui.widgets.TextImageButton) bindings[1]
            , (com.lorrafen.sudoku.gui.widgets.TextImageButton) bindings[2]
            , (com.lorrafen.sudoku.gui.widgets.TextImageButton) bindings[3]
            , (com.lorrafen.sudoku.gui.widgets.TextImageButton) bindings[4]
            , (com.lorrafen.sudoku.gui.widgets.TextImageButton) bindings[5]
            , (com.lorrafen.sudoku.gui.widgets.TextImageButton) bindings[6]
            , (com.lorrafen.sudoku.gui.widgets.TextImageButton) bindings[7]
            , (com.lorrafen.sudoku.gui.widgets.TextImageButton) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (vc.BindingVariables.viewModel == variableId) {
            setViewModel((newgamesheet.NewGameViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable newgamesheet.NewGameViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(vc.BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        newgamesheet.NewGameViewModel viewModel = mViewModel;
        if (viewModel != null) viewModel.bind(this);
    }
}
