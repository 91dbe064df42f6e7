/*
 * Stand-in for the Baidu navigation SDK (com.baidu.navisdk.adapter), which no registry serves.
 * Its key check is a licence server that can't be had here, so init always reports a refused key
 * (onAuthResult non-zero, then initFailed) and isNaviInited() stays false. launchNavigator hands
 * over to the listener's onJumpToNavigator, whose guide screen shows BNRouteGuideManager's view.
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;

import java.util.List;

public class BaiduNaviManager {

    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }

    /** Status passed to onAuthResult: the licence server refused the key. */
    public static final int AUTH_REFUSED = 1;

    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
    private static boolean inited = false;

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    public static boolean isNaviInited() {
        return inited;
    }

    public void setNativeLibraryPath(String path) {
        // no native library to load: the stand-in has none
    }

    public void init(Activity activity, String sdcardRootPath, String appFolderName, NaviInitListener listener,
            BNOuterTTSPlayerCallback ttsCallback) {
        if (listener == null) {
            return;
        }
        listener.initStart();
        listener.onAuthResult(AUTH_REFUSED, "no licence server");
        listener.initFailed();
    }

    public boolean launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference, boolean realGps,
            RoutePlanListener listener) {
        if (nodes == null || nodes.size() < 2) {
            listener.onRoutePlanFailed();
            return false;
        }
        // No route is planned, and preference and realGps are ignored. The SDK calls
        // onJumpToNavigator only after planning, while this stub calls it at once.
        listener.onJumpToNavigator();
        return true;
    }

    public void uninit() {
        inited = false;
    }
}
