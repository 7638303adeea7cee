package com.lorrafen.sudoku.gui.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.BindingMethod;
import androidx.databinding.BindingMethods;

import com.lorrafen.sudoku.R;


/**
 * A custom button that can be used to show a text label with an image at left/top/right/bottom.
 * <br>
 * <pre>{@code
 * <com.lorrafen.sudoku.gui.widgets.TextImageButton
 *         android:id="@+id/settings_email"
 *         android:layout_width="match_parent"
 *         android:layout_height="wrap_content"
 *         android:padding="8dp"
 *
 *         android:foreground="?android:attr/selectableItemBackground"
 *
 *         android:text="@string/settings_email"
 *         android:textColor="@color/main"
 *         app:textAppearanceImageButton="@style/transparent_image_text_button"
 *
 *         app:srcCompat="@drawable/ic_email_gray_24dp"
 *
 *         app:imagePosition="top"
 *         app:imagePaddingLeft="0dp"
 *         app:imagePaddingRight="0dp"
 *         app:imagePaddingTop="4dp"
 *         app:imagePaddingBottom="0dp"
 *         />
 * }</pre>
 */
@BindingMethods({
        // Lets data binding route app:srcCompat to setImageResource(int).
        @BindingMethod(
                type = TextImageButton.class,
                attribute = "app:srcCompat",
                method = "setImageResource"
        )
})
public class TextImageButton extends RelativeLayout {
    public static final int[] activatedStateSet = {android.R.attr.state_activated};
    public ImageView imageView;
    public TextView textView;
    public ImagePosition imagePosition;
    public int imagePaddingLeft;
    public int imagePaddingRight;
    public int imagePaddingTop;
    public int imagePaddingBottom;

    public TextImageButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextImageButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters: attributes need the child views to exist, and arrangeViews needs
        // imagePosition set by applyAttributes.
        this.createViews();
        this.applyAttributes(attrs, defStyleAttr);
        this.arrangeViews();
    }

    // Places views left to right, each vertically centered and RIGHT_OF the previous one by id, so
    // every view needs a distinct id; an empty array throws on views[0].
    public void layoutInRow(View... views) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        this.addView(views[0], params);

        for (int i = 1; i < views.length; i++) {
            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.RIGHT_OF, views[i - 1].getId());
            this.addView(views[i], params);
        }
    }

    // Column version of layoutInRow: each view is horizontally centered and BELOW the previous
    // one.
    public void layoutInColumn(View... views) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.addView(views[0], params);

        for (int i = 1; i < views.length; i++) {
            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.BELOW, views[i - 1].getId());
            this.addView(views[i], params);
        }
    }

    public void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray array = this.getContext().obtainStyledAttributes(attrs,
                R.styleable.TextImageButton, defStyleAttr, 0);
        try {
            // A missing appearance gives -1 here, which is passed straight to setTextAppearance.
            this.setTextAppearance(array
                    .getResourceId(R.styleable.TextImageButton_textAppearanceImageButton, -1));
            // 0 is skipped by setImageResource, so no srcCompat leaves the image empty.
            this.setImageResource(
                    array.getResourceId(R.styleable.TextImageButton_srcCompat, 0));
            // Without android:tint this passes 0, used as the "no tint" value.
            this.setColorTint(array.getColor(R.styleable.TextImageButton_android_tint, 0));

            this.setText(array.getString(R.styleable.TextImageButton_android_text));
            ColorStateList textColor = array
                    .getColorStateList(R.styleable.TextImageButton_android_textColor);
            if (textColor != null) {
                this.setTextColor(textColor);
            }

            // 0 means the size was not given, so the text appearance's size is kept.
            int textSize = array
                    .getDimensionPixelSize(R.styleable.TextImageButton_android_textSize, 0);
            if (textSize != 0) {
                this.setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            this.setImagePaddingLeft(array
                    .getDimensionPixelSize(R.styleable.TextImageButton_imagePaddingLeft, 0));
            this.setImagePaddingRight(array
                    .getDimensionPixelSize(R.styleable.TextImageButton_imagePaddingRight, 0));
            this.setImagePaddingTop(array
                    .getDimensionPixelSize(R.styleable.TextImageButton_imagePaddingTop, 0));
            this.setImagePaddingBottom(array
                    .getDimensionPixelSize(R.styleable.TextImageButton_imagePaddingBottom, 0));
            // The XML enum value indexes ImagePosition.values(), so the attr values must follow
            // the order TOP, BOTTOM, LEFT, RIGHT; an unset attribute gives TOP.
            this.setImagePosition(ImagePosition
                    .values()[array.getInt(R.styleable.TextImageButton_imagePosition, 0)]);
        } finally {
            array.recycle();
        }
    }

    public void arrangeViews() {
        switch (imagePosition) {
            case TOP:
                this.layoutInColumn(imageView, textView);
                break;
            case BOTTOM:
                this.layoutInColumn(textView, imageView);
                break;
            case LEFT:
                this.layoutInRow(imageView, textView);
                break;
            case RIGHT:
                this.layoutInRow(textView, imageView);
                break;
        }
    }

    public void createViews() {
        imageView = new AppCompatImageView(getContext());
        // Generated ids let the RIGHT_OF and BELOW rules refer to these views.
        imageView.setId(View.generateViewId());

        textView = new AppCompatTextView(getContext());
        textView.setId(View.generateViewId());
        textView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_regular));
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return TextImageButton.class.getName();
    }

    @Override
    public int[] onCreateDrawableState(final int extraSpace) {
        // One extra slot is reserved for the activated state merged in below.
        int[] result = super.onCreateDrawableState(extraSpace + 1);
        if (isActivated()) {
            mergeDrawableStates(result, activatedStateSet);
        }

        return result;
    }

    @Override
    public boolean performClick() {
        // Toggles activation before the listener runs, so the listener sees the new state.
        this.setActivated(!this.isActivated());
        return super.performClick();
    }

    // Every padding setter pushes all four stored values to the image view.
    public final void applyPadding() {
        this.imageView.setPadding(imagePaddingLeft, imagePaddingTop, imagePaddingRight, imagePaddingBottom);
    }

    public int getImagePaddingBottom() {
        return imagePaddingBottom;
    }

    public void setImagePaddingBottom(int imagePaddingBottom) {
        this.imagePaddingBottom = imagePaddingBottom;
        this.applyPadding();
    }

    public int getImagePaddingLeft() {
        // Reads the image view rather than the field, unlike the other padding getters.
        return imageView.getPaddingLeft();
    }

    public void setImagePaddingLeft(int imagePaddingLeft) {
        this.imagePaddingLeft = imagePaddingLeft;
        this.applyPadding();
    }

    public int getImagePaddingRight() {
        return imagePaddingRight;
    }

    public void setImagePaddingRight(int imagePaddingRight) {
        this.imagePaddingRight = imagePaddingRight;
        this.applyPadding();
    }

    public int getImagePaddingTop() {
        return imagePaddingTop;
    }

    public void setImagePaddingTop(int imagePaddingTop) {
        this.imagePaddingTop = imagePaddingTop;
        this.applyPadding();
    }

    public ImagePosition getImagePosition() {
        return imagePosition;
    }

    /**
     * @param imagePosition The position of the image relative to the text.
     */
    public void setImagePosition(ImagePosition imagePosition) {
        this.imagePosition = imagePosition;
    }

    /**
     * @param resId The image resource ID.
     */
    public void setImageResource(@DrawableRes int resId) {
        if (resId != 0) {
            Drawable drawable = AppCompatResources.getDrawable(imageView.getContext(), resId);
            if (drawable != null) {
                this.setImageResource(drawable);
            }
        }
    }

    /**
     * Apply a tint to the image drawable.
     *
     * @param color Color to use as a tint to the image drawable. Use 0 (transparent black) if you
     *              don't need a tint.
     */
    public void setColorTint(@ColorInt int color) {
        imageView.setColorFilter(color);
    }

    /**
     * Apply a custom drawable to the image view
     *
     * @param drawable
     */
    public void setImageResource(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    /**
     * This is the text that's shown on the button.
     *
     * @return The button text.
     */
    public CharSequence getText() {
        return textView.getText();
    }

    public void setText(CharSequence text) {
        this.textView.setText(text);
    }

    /**
     * Set the button text to a string using a resource ID.
     *
     * @param resId The resource ID for a {@link String} object.
     */
    public void setText(@StringRes int resId) {
        textView.setText(resId);
    }

    /**
     * Returns the set of text colors.
     *
     * @return a ColorStateList containing the text colors
     */
    public ColorStateList getTextColors() {
        return textView.getTextColors();
    }

    /**
     * Set the text color to an integer color value.
     *
     * @param color An integer color value.
     */
    public void setTextColor(@ColorInt int color) {
        textView.setTextColor(color);
    }

    /**
     * Sets the text color for all the states (normal, selected, focused) to be
     * this color stateList.
     *
     * @param colors list of colors to set.
     */
    public void setTextColor(ColorStateList colors) {
        textView.setTextColor(colors);
    }

    /**
     * Returns the size, in pixels, of the text.
     *
     * @return The size of the text.
     */
    public float getTextSize() {
        return textView.getTextSize();
    }

    /**
     * Set the text size in scaled pixel units.
     *
     * @param size The scaled pixel size.
     */
    public void setTextSize(float size) {
        textView.setTextSize(size);
    }

    /**
     * Set the text size to a float value using a specified unit.
     *
     * @param unit The desired dimension unit.
     * @param size The text size in the given unit.
     * @see TypedValue
     */
    public void setTextSizeWithUnit(int unit, float size) {
        textView.setTextSize(unit, size);
    }

    @SuppressWarnings("deprecation")
    public void setTextAppearance(int resId) {

        // setTextAppearance resets the typeface, so Roboto is applied again afterwards.
        textView.setTextAppearance(textView.getContext(), resId);
        textView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_regular));
    }

    public enum ImagePosition {TOP, BOTTOM, LEFT, RIGHT}
}
