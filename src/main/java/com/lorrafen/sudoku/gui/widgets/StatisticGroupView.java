/*
 * Labelled group view that inflates its own layout and exposes the label text view and a linear
 * container. Values are appended to the container in the order addValue is called, and the label
 * can be set from a string or from a string resource id.
 */
package com.lorrafen.sudoku.gui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrafen.sudoku.R;

public class StatisticGroupView extends ConstraintLayout {
    private final String TAG = "StatisticGroupView";
    public final TextView label;
    public final LinearLayout container;

    public StatisticGroupView(Context context) {
        this(context, null);
    }

    public StatisticGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatisticGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated children attach directly to this view, so the lookups below find them.
        li.inflate(R.layout.statistic_group_view, this);

        label = findViewById(R.id.label);
        container = findViewById(R.id.group_container);
    }

    public void addValue(View value){
        container.addView(value);
    }

    public void setLabel(String label) {
        this.label.setText(label);
    }

    public void setLabel(int label){
        this.label.setText(label);
    }

}
