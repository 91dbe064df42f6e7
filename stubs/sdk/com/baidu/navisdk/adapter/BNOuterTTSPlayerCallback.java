/*
 * Stand-in for the Baidu navigation SDK (com.baidu.navisdk.adapter), which no registry serves:
 * the outer TTS player callback the app implements. See BaiduNaviManager.
 */
package com.baidu.navisdk.adapter;

public interface BNOuterTTSPlayerCallback {
    void initTTSPlayer();

    void releaseTTSPlayer();

    int playTTSText(String speech, int bPreempt);

    void phoneCalling();

    void phoneHangUp();

    int getTTSState();

    void pauseTTS();

    void resumeTTS();

    void stopTTS();
}
