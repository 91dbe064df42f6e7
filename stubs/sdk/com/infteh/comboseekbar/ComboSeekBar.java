/*
 * Stand-in for com.infteh.comboseekbar.ComboSeekBar, which no registry serves: a SeekBar with one
 * step per adapter label, drawing the labels under the bar and the thumb at the selected step.
 * Each step owns an equal share of the width: the track runs from the first share's centre to the
 * last one's, and each label is wrapped (and shrunk if need be) to two lines within its share.
 */
package com.infteh.comboseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

public class ComboSeekBar extends SeekBar {
    private static final int SELECTED_COLOR = 0xff017ab1;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private final int gap;
    private List<String> labels = new ArrayList<>();
    private int selection;

    public ComboSeekBar(Context context) {
        this(context, null);
    }

    public ComboSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        gap = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
    }

    public void setAdapter(List<String> labels) {
        this.labels = labels;
        setMax(Math.max(labels.size() - 1, 0));
        setSelection(selection);
        requestLayout();
    }

    public void setSelection(int selection) {
        this.selection = Math.max(0, Math.min(selection, getMax()));
        setProgress(this.selection);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Side padding puts the steps at the centres of equal shares; bottom padding holds two lines.
        textPaint.setTextSize(textSize);
        int side = MeasureSpec.getSize(widthMeasureSpec) / Math.max(labels.size(), 1) / 2;
        int bottom = Math.round(2 * textPaint.getFontSpacing()) + gap;
        if (getPaddingLeft() != side || getPaddingRight() != side || getPaddingBottom() != bottom) {
            setPadding(side, getPaddingTop(), side, bottom);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int steps = labels.size();
        if (steps < 2) {
            return;
        }
        float share = (float) getWidth() / steps;
        float step = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / (steps - 1);
        for (int i = 0; i < steps; i++) {
            textPaint.setTextSize(textSize);
            textPaint.setFakeBoldText(i == selection);
            textPaint.setColor(i == selection ? SELECTED_COLOR : Color.DKGRAY);
            List<String> lines = wrap(labels.get(i), share - gap);
            while (lines.size() > 2) {
                textPaint.setTextSize(textPaint.getTextSize() * 0.9f);
                lines = wrap(labels.get(i), share - gap);
            }
            float y = getHeight() - getPaddingBottom() + gap - textPaint.ascent();
            for (String line : lines) {
                canvas.drawText(line, getPaddingLeft() + step * i, y, textPaint);
                y += textPaint.getFontSpacing();
            }
        }
    }

    /** Breaks a label into lines no wider than the given width, at least one character each. */
    private List<String> wrap(String label, float width) {
        List<String> lines = new ArrayList<>();
        for (int start = 0; start < label.length(); ) {
            int count = Math.max(1, textPaint.breakText(label, start, label.length(), true, width, null));
            lines.add(label.substring(start, start + count));
            start += count;
        }
        return lines;
    }
}
