/*
 * Base ListView adapter over a list of T. getView reuses a recycled row by reading the BaseHolder
 * stored in its tag, or asks the subclass for a fresh holder through getHolder. It then binds the
 * item at that position and returns the holder's root view.
 */
package com.cyverel.dev.driver.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyverel.dev.driver.holder.BaseHolder;

import java.util.List;

/**
 * 列表适配器基类：每行是一个 holder，通过行 view 的 tag 复用
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected List<T> mDatas;

    public MyBaseAdapter(List<T> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder;
        if (convertView == null) {
            holder = getHolder();
        } else {
            // This cast works because BaseHolder's constructor stores the holder as its root
            // view's tag.
            holder = (BaseHolder) convertView.getTag();
        }
        holder.setData(getItem(position));
        return holder.getRootView();
    }

    public abstract BaseHolder getHolder();
}
