/*
 * Image view that clips its content to a rounded rectangle on API 21 and later. It does this
 * through an outline provider whose corner radius is the native_main_image_radius dimension. Every
 * constructor installs the outline, so subclasses get the clipping without extra calls. On older
 * devices the view draws unclipped.
 */
package com.lorrafen.ads.internal.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.lorrafen.ads.R;

public class RoundedImageView extends AppCompatImageView {

    public RoundedImageView(Context context) {
        super(context);
        applyOutline();
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyOutline();
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyOutline();
    }

    private void applyOutline() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setOutlineProvider(new RoundedImageOutlineProvider());
            setClipToOutline(true);
        }
    }


    /**
     * NewApi lint is suppressed because this provider is only created inside the LOLLIPOP check in
     * applyOutline.
     */
    @SuppressLint("NewApi")
    private class RoundedImageOutlineProvider extends ViewOutlineProvider {

        @Override
        public void getOutline(View view, Outline outline) {
            // The rectangle spans the view's current width and height, and the radius is read from
            // resources each time the outline is requested.
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                    getResources().getDimension(R.dimen.native_main_image_radius));
        }
    }
}
