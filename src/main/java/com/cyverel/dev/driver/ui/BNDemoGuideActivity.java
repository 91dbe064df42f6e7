/*
 * Extends plain Activity rather than BaseActivity, so ActivityManager never tracks it and
 * popAllActivity will not finish it. Its whole layout is the view BNRouteGuideManager returns for
 * the node.
 */
package com.cyverel.dev.driver.ui;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;

/**
 * 导航：显示导航 SDK 给出的诱导 view，起点来自 extra routePlanNode
 */
public class BNDemoGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BNRoutePlanNode node = (BNRoutePlanNode) getIntent().getSerializableExtra(UIMain.ROUTE_PLAN_NODE);
        setContentView(BNRouteGuideManager.getInstance().onCreate(this, node));
    }
}
