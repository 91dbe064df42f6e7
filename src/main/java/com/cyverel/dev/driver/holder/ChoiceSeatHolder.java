/*
 * Shows one String per list item: initView inflates the item layout and keeps its single text
 * view, and refreshView writes the bound string into it, so initView has to run first.
 */
package com.cyverel.dev.driver.holder;

import android.view.View;
import android.widget.TextView;

import com.cyverel.dev.driver.R;
import com.cyverel.dev.driver.util.UIUtils;

public class ChoiceSeatHolder extends BaseHolder<String> {

    private TextView txtComm;

    @Override
    protected void refreshView() {
        String data = getData();
        txtComm.setText(data);
    }

    @Override
    public View initView() {
        View view = UIUtils.inflate(R.layout.view_comment_item);
        txtComm = (TextView) view.findViewById(R.id.txt_item);
        return view;
    }
}
