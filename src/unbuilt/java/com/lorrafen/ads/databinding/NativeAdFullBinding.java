/*
 * Gives typed access to the root and the eight tagged children of the native_ad_full layout, whose
 * root is a SquaredConstraintLayout. Factories either inflate the layout through DataBindingUtil
 * or validate an existing root's tag before constructing. The constructor resolves every view in
 * one mapBindings pass and then marks the binding dirty. No variables or observable fields are
 * bound, so the dirty flags, kept under the instance lock, are the only state. A rebind just
 * clears those flags.
 */
package com.lorrafen.ads.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.lorrafen.sudoku.R;

public class NativeAdFullBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow this table, not the field order. For example, guidleline takes slot 1,
     * the main image slot 2, and the call-to-action slot 3. Slot 0 stays reserved for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The guidleline and subtitle ids come from the ads module's R class; the others come from
        // the app's R.
        sViewsWithIds.put(com.lorrafen.ads.R.id.guidleline, 1);
        sViewsWithIds.put(R.id.native_ad_main_image, 2);
        sViewsWithIds.put(R.id.native_ad_cta, 3);
        sViewsWithIds.put(R.id.native_ad_icon_image, 4);
        sViewsWithIds.put(R.id.native_ad_title, 5);
        sViewsWithIds.put(com.lorrafen.ads.R.id.native_ad_subtitle, 6);
        sViewsWithIds.put(R.id.native_ad_text, 7);
        sViewsWithIds.put(R.id.native_privacy_information_icon_image, 8);
    }

    public final android.support.constraint.Guideline guidleline;
    public final android.widget.Button nativeAdCta;
    /**
     * Here the icon is a RoundedImageView and the main image a NativeAdImageView. The casts in the
     * constructor require the layout to use exactly these view types.
     */
    public final com.lorrafen.ads.internal.ui.view.RoundedImageView nativeAdIconImage;
    public final com.lorrafen.ads.internal.ui.view.NativeAdImageView nativeAdMainImage;
    public final android.widget.TextView nativeAdSubtitle;
    public final android.widget.TextView nativeAdText;
    public final android.widget.TextView nativeAdTitle;
    public final com.lorrafen.ads.internal.ui.view.SquaredConstraintLayout nativeOuterView;
    public final android.widget.ImageView nativePrivacyInformationIconImage;
    /**
     * Set to -1, so all bits are dirty until the constructor replaces the value with 0x1.
     */
    private long mDirtyFlags = -1;

    public NativeAdFullBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 9 is the root plus eight mapped ids. Each entry is cast to its field's type,
        // and a mismatch throws ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.guidleline = (android.support.constraint.Guideline) bindings[1];
        this.nativeAdCta = (android.widget.Button) bindings[3];
        this.nativeAdIconImage = (com.lorrafen.ads.internal.ui.view.RoundedImageView) bindings[4];
        this.nativeAdMainImage = (com.lorrafen.ads.internal.ui.view.NativeAdImageView) bindings[2];
        this.nativeAdSubtitle = (android.widget.TextView) bindings[6];
        this.nativeAdText = (android.widget.TextView) bindings[7];
        this.nativeAdTitle = (android.widget.TextView) bindings[5];
        this.nativeOuterView = (com.lorrafen.ads.internal.ui.view.SquaredConstraintLayout) bindings[0];
        // Clears the layout tag after lookup, so a second bind call on the same root throws.
        this.nativeOuterView.setTag(null);
        this.nativePrivacyInformationIconImage = (android.widget.ImageView) bindings[8];
        // Stores this binding on the root so DataBindingUtil can return it for that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Flags are raised before scheduling, so hasPendingBindings is already true while the
        // rebind waits.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Keeps no variables: the argument is ignored and true is returned for every id.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because the super call passes 0 as the local field
        // count.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside the lock so that hasPendingBindings and
        // invalidateAll see a consistent value. No view is updated.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static NativeAdFullBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static NativeAdFullBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // The cast assumes DataBindingUtil resolves native_ad_full to this class.
        return (NativeAdFullBinding)android.databinding.DataBindingUtil.<com.lorrafen.ads.databinding.NativeAdFullBinding>inflate(inflater, R.layout.native_ad_full, root, attachToRoot, bindingComponent);
    }
    public static NativeAdFullBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static NativeAdFullBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then validates through bind.
        return bind(inflater.inflate(R.layout.native_ad_full, null, false), bindingComponent);
    }
    public static NativeAdFullBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static NativeAdFullBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The expected tag names this layout with the suffix _0. A view from another layout, or
        // one with no tag, throws with the actual tag in the message.
        if (!"layout/native_ad_full_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.lorrafen.ads.databinding.NativeAdFullBinding(bindingComponent, view);
    }
}
