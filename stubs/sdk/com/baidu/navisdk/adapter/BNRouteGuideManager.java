/*
 * Stand-in for the Baidu navigation SDK (com.baidu.navisdk.adapter), which no registry serves:
 * the route guide view. No renderer is rebuilt; the view names the route's start point.
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class BNRouteGuideManager {
    private static final BNRouteGuideManager INSTANCE = new BNRouteGuideManager();

    public static BNRouteGuideManager getInstance() {
        return INSTANCE;
    }

    public View onCreate(Activity activity, BNRoutePlanNode startNode) {
        TextView view = new TextView(activity);
        view.setGravity(Gravity.CENTER);
        view.setText(startNode == null ? "导航" : "导航：" + startNode.getName());
        return view;
    }
}
