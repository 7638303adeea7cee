/*
 * Wraps an inflated native_ad_fb_simple layout so callers get typed references to its root and its
 * tagged child views without repeated view lookups. The static inflate and bind factories either
 * inflate the layout or take an already inflated root, check its tag, and pass it to the
 * constructor. The constructor resolves every view once through mapBindings, using the id-to-slot
 * table. Dirty-flag state is guarded by the object's own lock: the constructor marks it dirty and
 * requests a rebind, and executeBindings later clears it without writing to any view, since
 * nothing is bound.
 */
package com.lorrafen.ads.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.lorrafen.sudoku.R;

public class NativeAdFbSimpleBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the array that mapBindings returns. Slot 0 belongs to
     * the root, so the ids take slots 1 to 6. The subtitle id comes from the ads module's R class
     * and the rest come from the app's R.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.native_ad_cta, 1);
        sViewsWithIds.put(R.id.native_ad_icon_image, 2);
        sViewsWithIds.put(R.id.native_ad_title, 3);
        sViewsWithIds.put(com.lorrafen.ads.R.id.native_ad_subtitle, 4);
        sViewsWithIds.put(R.id.native_ad_text, 5);
        sViewsWithIds.put(R.id.native_privacy_information_icon_image, 6);
    }

    public final android.widget.Button nativeAdCta;
    /**
     * Unlike the other simple variant, the icon here is an AdIconView from the ads library rather
     * than a RoundedImageView.
     */
    public final com.facebook.ads.AdIconView nativeAdIconImage;
    public final android.widget.TextView nativeAdSubtitle;
    public final android.widget.TextView nativeAdText;
    public final android.widget.TextView nativeAdTitle;
    public final android.support.constraint.ConstraintLayout nativeOuterView;
    /**
     * The privacy icon is held as a RelativeLayout in this layout, not as an ImageView.
     */
    public final android.widget.RelativeLayout nativePrivacyInformationIconImage;
    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 0x1, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1;

    public NativeAdFbSimpleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 7 is one root plus six mapped ids. Each cast below throws ClassCastException
        // if the layout's view at that slot has a different type than the field.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.nativeAdCta = (android.widget.Button) bindings[1];
        this.nativeAdIconImage = (com.facebook.ads.AdIconView) bindings[2];
        this.nativeAdSubtitle = (android.widget.TextView) bindings[4];
        this.nativeAdText = (android.widget.TextView) bindings[5];
        this.nativeAdTitle = (android.widget.TextView) bindings[3];
        this.nativeOuterView = (android.support.constraint.ConstraintLayout) bindings[0];
        // Removes the layout tag from the root once the views are resolved, so passing this same
        // root to bind again fails the tag check.
        this.nativeOuterView.setTag(null);
        this.nativePrivacyInformationIconImage = (android.widget.RelativeLayout) bindings[6];
        // Links this binding to the root so DataBindingUtil can find it from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // The flag is set before the rebind is scheduled, so hasPendingBindings reports true until
        // executeBindings runs.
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
        // Stores nothing: the value is dropped and true is returned for any id.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only consumes the dirty flags under the lock and updates no view. Afterwards
        // hasPendingBindings returns false until the next invalidateAll.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static NativeAdFbSimpleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static NativeAdFbSimpleBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id, and this cast relies on it
        // mapping native_ad_fb_simple to this class.
        return (NativeAdFbSimpleBinding)android.databinding.DataBindingUtil.<com.lorrafen.ads.databinding.NativeAdFbSimpleBinding>inflate(inflater, R.layout.native_ad_fb_simple, root, attachToRoot, bindingComponent);
    }
    public static NativeAdFbSimpleBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static NativeAdFbSimpleBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the tag check
        // applies on this path too.
        return bind(inflater.inflate(R.layout.native_ad_fb_simple, null, false), bindingComponent);
    }
    public static NativeAdFbSimpleBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static NativeAdFbSimpleBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view with no tag also fails this check, because getTag returns null and the message
        // then ends in "null".
        if (!"layout/native_ad_fb_simple_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.lorrafen.ads.databinding.NativeAdFbSimpleBinding(bindingComponent, view);
    }
}
