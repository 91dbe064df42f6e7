/*
 * Shows MyBusRespose items in rows drawn by MyBusHolder.
 */
package com.cyverel.dev.driver.adapter;

import com.cyverel.dev.driver.entity.json.MyBusRespose;
import com.cyverel.dev.driver.holder.BaseHolder;
import com.cyverel.dev.driver.holder.MyBusHolder;

import java.util.List;

public class MyBusAdapter extends MyBaseAdapter<MyBusRespose> {

    /**
     * The parameter is a raw List, so element types are not checked when the adapter is built.
     */
    public MyBusAdapter(List mDatas) {
        super(mDatas);
    }

    @Override
    public BaseHolder getHolder() {

        return new MyBusHolder();
    }

}
