/*
 * Screen that sets the ui_ewm layout and its title in initView and loads nothing in initData.
 */
package com.cyverel.dev.driver.ui.my;

import android.os.Bundle;

import com.cyverel.dev.driver.R;
import com.cyverel.dev.driver.ui.BaseActivity;

/**
 * 我的二维码
 */
public class UIEwm extends BaseActivity {

    @Override
    protected void initView() {
        setContentView(R.layout.ui_ewm);
        initTitle("我的二维码");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }
}
