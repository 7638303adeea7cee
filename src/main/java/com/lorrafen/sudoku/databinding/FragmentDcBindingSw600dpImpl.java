/*
 * Connects the sw600dp variant of the daily-challenge layout to the same FragmentDcBinding fields
 * as the default variant. This variant has no guideline views, so the slot table stops at 29 and
 * more constructor arguments are null. The flow is the same: the static id-to-slot table drives
 * mapBindings, the constructor casts slots in the base class's parameter order, and a single dirty
 * bit tracks a pending rebind.
 */
package com.lorrafen.sudoku.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorrafen.sudoku.R;

public class FragmentDcBindingSw600dpImpl extends FragmentDcBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_dc, 1);
        sViewsWithIds.put(R.id.rays_and_circle, 2);
        sViewsWithIds.put(R.id.dc_blue_circle, 3);
        sViewsWithIds.put(R.id.dc_rays_circle_1, 4);
        sViewsWithIds.put(R.id.dc_rays_circle_2, 5);
        sViewsWithIds.put(R.id.dc_rays_circle_3, 6);
        sViewsWithIds.put(R.id.dc_trophy_frame_anima_cup_and_star, 7);
        sViewsWithIds.put(R.id.cup_date, 8);
        sViewsWithIds.put(R.id.dc_imageView, 9);
        sViewsWithIds.put(R.id.linera_l_pos, 10);
        sViewsWithIds.put(R.id.dc_sparcle_1, 11);
        sViewsWithIds.put(R.id.dc_sparcle_2, 12);
        sViewsWithIds.put(R.id.dc_sparcle_3, 13);
        sViewsWithIds.put(R.id.dc_sparcle_4, 14);
        sViewsWithIds.put(R.id.dc_sparcle_5, 15);
        sViewsWithIds.put(R.id.image_view_white_cup, 16);
        sViewsWithIds.put(R.id.dc_cup_lay, 17);
        sViewsWithIds.put(R.id.arrow_prev, 18);
        sViewsWithIds.put(R.id.arrow_next, 19);
        sViewsWithIds.put(R.id.dc_layout_slide_calendar_tablet, 20);
        sViewsWithIds.put(R.id.prevMonth, 21);
        sViewsWithIds.put(R.id.currentMonth, 22);
        sViewsWithIds.put(R.id.nextMonth, 23);
        sViewsWithIds.put(R.id.days_of_week, 24);
        sViewsWithIds.put(R.id.days_of_month, 25);
        sViewsWithIds.put(R.id.dc_play_button, 26);
        sViewsWithIds.put(R.id.dc_trophy_whcup_and_btn, 27);
        sViewsWithIds.put(R.id.dc_btn_collect, 28);
        sViewsWithIds.put(R.id.dc_you_win_parent, 29);
    }

    public FragmentDcBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 30 slots: slot 0 for the root plus slots 1 to 29 from the table. If the count
        // is too small, a table entry would have no slot in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentDcBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter positions match the default variant, and only the indices differ: the cup-date
        // TextView comes from slot 8 instead of 10. The three consecutive nulls stand for
        // parameters with no view in this layout. Slot 1 becomes a ToolbarDcBinding only when that
        // view was found.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (android.widget.ImageView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[28]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[20]
            , (androidx.cardview.widget.CardView) bindings[26]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[27]
            , (android.widget.FrameLayout) bindings[29]
            , null
            , null
            , null
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageButton) bindings[23]
            , (android.widget.ImageButton) bindings[21]
            , (android.widget.FrameLayout) bindings[2]
            , bindings[1] != null ? ToolbarDcBinding.bind((View) bindings[1]) : null
            );
        // The tag on dcRoot is cleared before setRootTag records this binding on root.
        // invalidateAll comes last so that the rebind it requests sees a fully built object.
        this.dcRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Marks the one pending bit under the lock and requests the rebind only after releasing
        // it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use, so it
        // sees their latest value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All ones until the constructor's invalidateAll sets it to 1; executeBindings later brings it
     * to 0.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
