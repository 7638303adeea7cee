/*
 * Image button with a small text badge beside its image, shown only while badges are allowed and
 * the badge text is non-empty. The parent's creation hook is extended to build the badge view. The
 * arrangement hook places the badge according to the image position, and the attribute hook reads
 * the badge text, colour, size and background from XML. Every change to the text or to the allowed
 * flag re-runs updateBadgeVisibility, which also widens a visible badge to at least its own height
 * once it is laid out.
 */
package com.lorrafen.sudoku.gui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.lorrafen.sudoku.R;


public class BadgeImageButton extends TextImageButton {

    /**
     * Set to true when the views are created; false hides the badge whatever its text.
     */
    public boolean badgeAllowed;
    public TextView badgeView;

    public BadgeImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setBadgeBackground(@DrawableRes int imageId) {
        badgeView.setBackgroundResource(imageId);
    }

    public void setBadgeBackground(Drawable background) { badgeView.setBackground(background); }

    public boolean isBadgeAllowed() {
        return badgeAllowed;
    }

    public void setBadgeAllowed(boolean allowed){
        // Visibility is re-evaluated only when the flag actually changes.
        if(badgeAllowed != allowed) {
            badgeAllowed = allowed;
            updateBadgeVisibility();
        }
    }

    public void setBadgeValue(CharSequence value) {
        badgeView.setText(value);
        updateBadgeVisibility();
    }

    @Override
    public void arrangeViews() {
        // Top and bottom image positions keep the parent's layout and then attach the badge at the
        // image's top-right corner. Left and right positions lay out all three views in a row. The
        // badge sits between the image and the text for LEFT and after the image for RIGHT. Any
        // other position adds no badge.
        switch (getImagePosition()) {
            case TOP:
            case BOTTOM:
                super.arrangeViews();
                addBadgeView();
                break;
            case LEFT:
                layoutInRow(
                    imageView, badgeView, textView
                );
                break;
            case RIGHT:
                layoutInRow(
                    textView, imageView, badgeView
                );
                break;
            default:
                break;
        }
    }

    @Override
    public void createViews(){
        super.createViews();

        // Badges start allowed on every new button.
        badgeAllowed = true;

        badgeView = new AppCompatTextView(getContext());
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setId(View.generateViewId());
        badgeView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_regular));
    }

    public final void addBadgeView(){
        RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Anchored to the image: the badge's top edge lines up with the image's top, and it sits
        // just to the right.
        badgeParams.addRule(RelativeLayout.ALIGN_TOP, imageView.getId());
        badgeParams.addRule(RelativeLayout.RIGHT_OF, imageView.getId());

        addView(badgeView, badgeParams);
    }

    private void matchBadgeWidthToHeight() {
        // Runs after layout, when the height is known. A badge 20 px tall holding one digit
        // becomes at least 20 px wide, so its background is never narrower than it is tall.
        badgeView.setMinimumWidth(badgeView.getHeight());
    }

    public final void updateBadgeVisibility() {
        // Empty text or a disallowed badge hides it; when it is shown, the width fix is posted to
        // run after layout.
        boolean show = badgeAllowed && !"".contentEquals(badgeView.getText());

        badgeView.setVisibility(show ? View.VISIBLE : View.GONE);

        if (show) {
            badgeView.post(this::matchBadgeWidthToHeight);
        }
    }

    public int getBadgeTextColor() { return badgeView.getTextColors().getDefaultColor(); }

    public CharSequence getBadgeValue() {
        return badgeView.getText();
    }

    public Drawable getBadgeBackground() {
        return badgeView.getBackground();
    }

    @Override
    public void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        super.applyAttributes(attrs, defStyleAttr);

        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.BadgeImageButton, defStyleAttr, 0);

        try {
            // A missing badge attribute passes null, which TextView shows as empty text, so the
            // badge starts hidden.
            setBadgeValue(a.getString(R.styleable.BadgeImageButton_badge));
            // Text colour defaults to white.
            setBadgeTextColor(a.getColor(R.styleable.BadgeImageButton_badgeTextColor, Color.WHITE));

            int size = a.getDimensionPixelSize(
                    R.styleable.BadgeImageButton_badgeTextSize, 0);
            // Zero means the attribute was absent, which leaves the default text size; any other
            // value is applied in raw pixels.
            if (size != 0) {
                //noinspection ResourceType
                badgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }

            Drawable background = a.getDrawable(R.styleable.BadgeImageButton_badgeBackground);
            if (background != null) {
                setBadgeBackground(background);
            }
            else {
                // Without a custom drawable, the badge uses the circle background.
                setBadgeBackground(R.drawable.bg_badge_circle);
            }
        }
        finally {
            // The typed array is recycled even when reading an attribute throws.
            a.recycle();
        }
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return BadgeImageButton.class.getName();
    }

    public void setBadgeTextColor(int color) {
        badgeView.setTextColor(color);
    }


}
