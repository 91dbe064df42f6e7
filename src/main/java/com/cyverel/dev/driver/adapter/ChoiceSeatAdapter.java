/*
 * Shows plain strings as rows, giving each row a new ChoiceSeatHolder; all list handling comes
 * from MyBaseAdapter.
 */
package com.cyverel.dev.driver.adapter;

import com.cyverel.dev.driver.holder.BaseHolder;
import com.cyverel.dev.driver.holder.ChoiceSeatHolder;

import java.util.List;

public class ChoiceSeatAdapter extends MyBaseAdapter<String>
{
    public ChoiceSeatAdapter(List<String> mDatas)
    {
        super(mDatas);
    }

    @Override
    public BaseHolder getHolder()
    {
        return new ChoiceSeatHolder();
    }
}
