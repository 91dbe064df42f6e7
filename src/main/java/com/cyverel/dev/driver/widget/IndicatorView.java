/*
 * Horizontal row of dot ImageViews. Count and drawable can be set in either order, because each
 * setter rebuilds every dot. setSelection marks only the dot at the given index as selected, so a
 * state-list drawable can show it, and a position outside 0..count-1 leaves every dot unselected.
 */
package com.cyverel.dev.driver.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 轮播图的指示点，选中的一个为 selected 状态
 */
public class IndicatorView extends LinearLayout {
    private int count;
    private Drawable indicatorDrawable;

    public IndicatorView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setCount(int count) {
        this.count = count;
        addDots();
    }

    public void setIndicatorDrawable(Drawable drawable) {
        this.indicatorDrawable = drawable;
        addDots();
    }

    public void setSelection(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    private void addDots() {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            if (indicatorDrawable != null) {
                // Each dot gets its own mutated copy, so a state change on one dot does not affect
                // the shared drawable or the other dots.
                dot.setImageDrawable(indicatorDrawable.getConstantState().newDrawable().mutate());
            }
            dot.setPadding(6, 0, 6, 0);
            addView(dot);
        }
    }
}
