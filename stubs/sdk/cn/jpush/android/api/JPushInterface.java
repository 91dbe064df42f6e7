/*
 * Stand-in for the JPush SDK (cn.jpush.android.api), which no registry serves. No push server is
 * reachable here: init and the lifecycle calls only log, and setAliasAndTags answers 6002 (timeout),
 * the code the app already handles by trying again later.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    /** The SDK's code for a timed-out alias request. */
    public static final int ERROR_TIMEOUT = 6002;

    public static void init(Context context) {
        Log.i(TAG, "init: no push server is reachable");
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause");
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
            final TagAliasCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Alias and tags are never checked, so malformed ones also get 6002, where the SDK
                // answers them with other codes.
                callback.gotResult(ERROR_TIMEOUT, alias, tags);
            }
        });
    }
}
