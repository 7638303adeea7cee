/*
 * Pager adapter whose pages are views that already exist inside the pager container. Ids are
 * registered in order with insertViewId, and instantiateItem looks each one up by id rather than
 * creating it. The page objects are those views themselves: isViewFromObject matches them by
 * identity, and destroyItem detaches them from the container.
 */
package com.lorrafen.sudoku.gui.widgets;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NumControlPagerAdapter extends PagerAdapter {

    private List<Integer> pageIds;

    public NumControlPagerAdapter(){
        super();
        pageIds = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return pageIds.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void insertViewId(@IdRes int id){
        pageIds.add(id);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Position indexes the registered ids in insertion order.
        return container.findViewById(pageIds.get(position));
    }
}
