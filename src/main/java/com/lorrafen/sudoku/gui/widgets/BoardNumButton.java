/*
 * Number-pad button built from an inflated layout that holds a styled number button, a progress
 * bar and a point image. The number comes from the int_number XML attribute, or is 0 when that is
 * absent. It is pushed to the inner button both at construction and through setNumber, so the
 * field and the shown value stay in step.
 */
package com.lorrafen.sudoku.gui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lorrafen.sudoku.R;

import logging.Logger;

public class BoardNumButton extends FrameLayout {
    public final String tag = "BoardNumButton";
    public final ProgressBar progressBar;
    public final ImageView pointView;
    public final NumStyledButton numButton;

    public int number;
    public BoardNumButton(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public BoardNumButton(Context context, AttributeSet attrs, int themeAttrId) {
        super(context, attrs, themeAttrId);
        final LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.board_num_button, this);

        number = 0;
        // Theme_Sudoku_GamePlay supplies defaults when neither the XML nor the theme attribute
        // sets a value.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BoardNumButton, themeAttrId, R.style.Theme_Sudoku_GamePlay);

        final int N = a.getIndexCount();
        int attr;
        // Only attributes present in the XML are visited; anything other than int_number is logged
        // as an error and ignored.
        for (int i = 0; i < N; ++i) {
            attr = a.getIndex(i);
            if (attr == R.styleable.BoardNumButton_int_number){
                number = a.getInteger(attr, 0);
            } else {
                Logger.error("Unknown attribute for BoardNumButton: " + attr);
            }
        }

        numButton = findViewById(R.id.num);
        numButton.setValue(number);
        progressBar = findViewById(R.id.progress);
        pointView = findViewById(R.id.point);
        a.recycle();
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
        numButton.setValue(number);
    }
}
