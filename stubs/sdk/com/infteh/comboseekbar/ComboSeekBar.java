/*
 * Stand-in for com.infteh.comboseekbar.ComboSeekBar, which no registry serves: a SeekBar with one
 * step per adapter label, drawing the labels under the bar and the thumb at the selected step.
 */
package com.infteh.comboseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.List;

public class ComboSeekBar extends SeekBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> labels = new ArrayList<>();
    private int selection;

    public ComboSeekBar(Context context) {
        this(context, null);
    }

    public ComboSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(22);
    }

    public void setAdapter(List<String> labels) {
        this.labels = labels;
        setMax(Math.max(labels.size() - 1, 0));
        setSelection(selection);
    }

    public void setSelection(int selection) {
        this.selection = Math.max(0, Math.min(selection, getMax()));
        setProgress(this.selection);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int steps = labels.size();
        if (steps < 2) {
            return;
        }
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < steps; i++) {
            textPaint.setFakeBoldText(i == selection);
            canvas.drawText(labels.get(i), left + width * i / (steps - 1), getHeight() - 4, textPaint);
        }
    }
}
