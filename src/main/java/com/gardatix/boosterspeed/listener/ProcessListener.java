/*
 * Callbacks that ProcessLoadTask makes: start, one per kept process, then finish with all kept
 * entries.
 */
package com.gardatix.boosterspeed.listener;

import com.gardatix.boosterspeed.RunningAppInfo;

import java.util.ArrayList;

public interface ProcessListener {
    void onLoadStart();
    void onProcessLoaded(RunningAppInfo process);
    void onLoadFinished(ArrayList<RunningAppInfo> appList);
}
