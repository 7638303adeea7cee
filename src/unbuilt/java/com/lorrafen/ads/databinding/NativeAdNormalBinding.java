/*
 * Binds the native_ad_normal layout, whose ConstraintLayout root holds two guidelines, a main
 * image, a square-sized icon, text views for the call-to-action, title and body, and a privacy
 * icon. Unlike the other native layouts it has no subtitle, and its call-to-action is an
 * AppCompatTextView rather than a Button. The factories inflate or validate a root, and the
 * constructor maps views into fields through one mapBindings call. A lock-guarded dirty flag is
 * raised on construction and cleared by executeBindings, which writes nothing to the views.
 */
package com.lorrafen.ads.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.lorrafen.sudoku.R;

public class NativeAdNormalBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root. guidelineMain takes slot 1 and guidelineIcon slot 2, even though the
     * fields are declared in the reverse order.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Both guideline ids come from the ads module's R class; the remaining ids come from the
        // app's R.
        sViewsWithIds.put(com.lorrafen.ads.R.id.guidelineMain, 1);
        sViewsWithIds.put(com.lorrafen.ads.R.id.guidelineIcon, 2);
        sViewsWithIds.put(R.id.native_ad_main_image, 3);
        sViewsWithIds.put(R.id.native_ad_cta, 4);
        sViewsWithIds.put(R.id.native_ad_icon_image, 5);
        sViewsWithIds.put(R.id.native_ad_title, 6);
        sViewsWithIds.put(R.id.native_ad_text, 7);
        sViewsWithIds.put(R.id.native_privacy_information_icon_image, 8);
    }

    public final android.support.constraint.Guideline guidelineIcon;
    public final android.support.constraint.Guideline guidelineMain;
    /**
     * The call-to-action is an AppCompatTextView here, so code that expects a Button for it cannot
     * use this binding.
     */
    public final android.support.v7.widget.AppCompatTextView nativeAdCta;
    /**
     * The icon is a HeightToWidthImageView, and the main image is a NativeAdImageView.
     */
    public final com.lorrafen.ads.internal.ui.view.HeightToWidthImageView nativeAdIconImage;
    public final com.lorrafen.ads.internal.ui.view.NativeAdImageView nativeAdMainImage;
    public final android.support.v7.widget.AppCompatTextView nativeAdText;
    public final android.support.v7.widget.AppCompatTextView nativeAdTitle;
    public final android.support.constraint.ConstraintLayout nativeOuterView;
    public final android.widget.ImageView nativePrivacyInformationIconImage;
    /**
     * Every bit is set until the constructor's invalidateAll replaces the value with 0x1.
     */
    private long mDirtyFlags = -1;

    public NativeAdNormalBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 9 is the root plus eight ids. Each cast below throws ClassCastException if the
        // layout uses a different view class at that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.guidelineIcon = (android.support.constraint.Guideline) bindings[2];
        this.guidelineMain = (android.support.constraint.Guideline) bindings[1];
        this.nativeAdCta = (android.support.v7.widget.AppCompatTextView) bindings[4];
        this.nativeAdIconImage = (com.lorrafen.ads.internal.ui.view.HeightToWidthImageView) bindings[5];
        this.nativeAdMainImage = (com.lorrafen.ads.internal.ui.view.NativeAdImageView) bindings[3];
        this.nativeAdText = (android.support.v7.widget.AppCompatTextView) bindings[7];
        this.nativeAdTitle = (android.support.v7.widget.AppCompatTextView) bindings[6];
        this.nativeOuterView = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the layout tag now that lookup is done, so bind rejects this root afterwards.
        this.nativeOuterView.setTag(null);
        this.nativePrivacyInformationIconImage = (android.widget.ImageView) bindings[8];
        // Attaches this binding to the root so DataBindingUtil can retrieve it from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The flag is set before the request, which keeps hasPendingBindings true until
        // executeBindings has run.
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
        // No variable is stored: the argument is discarded and true is returned for every id.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since the super call passed 0 local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only swaps the flags to zero under the lock. No view property is assigned.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static NativeAdNormalBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static NativeAdNormalBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Relies on DataBindingUtil returning this class for native_ad_normal.
        return (NativeAdNormalBinding)android.databinding.DataBindingUtil.<com.lorrafen.ads.databinding.NativeAdNormalBinding>inflate(inflater, R.layout.native_ad_normal, root, attachToRoot, bindingComponent);
    }
    public static NativeAdNormalBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static NativeAdNormalBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then hands the root to bind for the tag check.
        return bind(inflater.inflate(R.layout.native_ad_normal, null, false), bindingComponent);
    }
    public static NativeAdNormalBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static NativeAdNormalBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, including none at all, ends in a RuntimeException that shows the tag that
        // was found.
        if (!"layout/native_ad_normal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.lorrafen.ads.databinding.NativeAdNormalBinding(bindingComponent, view);
    }
}
