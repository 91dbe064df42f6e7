/*
 * Base for one list row. The constructor builds the row view through initView and tags it with the
 * holder, which MyBaseAdapter reads back to reuse rows. setData stores the item and then redraws
 * the row.
 */
package com.cyverel.dev.driver.holder;

import android.view.View;

/**
 * 列表行的基类：initView() 生成行 view，设置数据时 refreshView()
 */
public abstract class BaseHolder<T> {
    private final View mRootView;
    private T mData;

    public BaseHolder() {
        mRootView = initView();
        mRootView.setTag(this);
    }

    public abstract View initView();

    protected abstract void refreshView();

    public void setData(T data) {
        mData = data;
        refreshView();
    }

    public T getData() {
        return mData;
    }

    public View getRootView() {
        return mRootView;
    }
}
