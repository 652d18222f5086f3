/*
 * Logs the Firebase instance ID token whenever the system refreshes it; the token is only written
 * to the log.
 */
package com.gardatix.boosterspeed;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService
{
  @Override
  public void onTokenRefresh() { String token = FirebaseInstanceId.getInstance().getToken();
    Log.d("MyFirebaseIIDService", "Refreshed token: " + token);
  }
}
