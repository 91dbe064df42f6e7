/*
 * Stand-in for the JPush SDK (cn.jpush.android.api), which no registry serves: only the members
 * the app calls. See JPushInterface.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
