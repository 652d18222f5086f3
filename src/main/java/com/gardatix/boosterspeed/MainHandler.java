/*
 * Handler that keeps a reference to MainActivity. Its handleMessage defers to Handler's own
 * handling, and its switch has no cases, so message codes change nothing here.
 */
package com.gardatix.boosterspeed;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        }
    }

}
