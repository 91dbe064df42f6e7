/*
 * Shows MyBusRespose.BusInfo entries, each through a fresh UserBusHolder from getHolder; the list
 * passed in goes straight to MyBaseAdapter.
 */
package com.cyverel.dev.driver.adapter;

import com.cyverel.dev.driver.entity.json.MyBusRespose;
import com.cyverel.dev.driver.holder.BaseHolder;
import com.cyverel.dev.driver.holder.UserBusHolder;

import java.util.List;

public class UserBusAdapter extends MyBaseAdapter<MyBusRespose.BusInfo> {

    public UserBusAdapter(List<MyBusRespose.BusInfo> mDatas) {
        super(mDatas);
    }

    @Override
    public BaseHolder getHolder() {
        return new UserBusHolder();
    }

}
