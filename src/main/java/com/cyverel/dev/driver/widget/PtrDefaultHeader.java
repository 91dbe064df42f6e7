/*
 * Pull-to-refresh header made of one centred TextView. The PtrFrameLayout calls its PtrUIHandler
 * methods as a pull moves through reset, prepare, refresh begin and complete, and each callback
 * sets the matching label.
 */
package com.cyverel.dev.driver.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * 下拉刷新的头部
 */
public class PtrDefaultHeader extends FrameLayout implements PtrUIHandler {
    private final TextView txtTitle;

    public PtrDefaultHeader(Context context) {
        super(context);
        txtTitle = new TextView(context);
        txtTitle.setGravity(Gravity.CENTER);
        txtTitle.setPadding(0, 30, 0, 30);
        txtTitle.setText("下拉刷新");
        addView(txtTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        txtTitle.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        txtTitle.setText("下拉刷新");
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        txtTitle.setText("正在刷新...");
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        txtTitle.setText("刷新完成");
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // The label changes only while the finger is down in the prepare state. It compares the
        // current pull offset with the offset that triggers a refresh: with a trigger offset of
        // 120, a pull at 130 shows the release label and a pull at 100 shows the pull label.
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            boolean pastLine = indicator.getCurrentPosY() >= frame.getOffsetToRefresh();
            txtTitle.setText(pastLine ? "松开刷新" : "下拉刷新");
        }
    }
}
