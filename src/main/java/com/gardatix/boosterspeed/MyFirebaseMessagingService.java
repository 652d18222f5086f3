/*
 * Turns each incoming Firebase message into a notification that opens MainActivity. The
 * notification carries an AppLink or Package value from the message's data map as an extra, which
 * MainActivity's onCreate forwards to NotificationActivity.
 */
package com.gardatix.boosterspeed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
  @Override
  public void onMessageReceived(RemoteMessage message) { Log.d("MyFirebaseMsgService", "From: " + message.getFrom());
    // A data-only message has no notification part; it is shown without title and body.
    RemoteMessage.Notification notification = message.getNotification();
    String body = notification == null ? null : notification.getBody();
    Log.d("MyFirebaseMsgService", "Notification Message Body: " + body);
    showNotification(body, notification == null ? null : notification.getTitle(), message.getData()); }

  private void showNotification(String body, String title, Map<String, String> data)
  {
    Intent intent = null;
    // AppLink takes precedence over Package; with neither key the intent carries no extra.
    if (data.containsKey("AppLink")) {
      intent = new Intent(this, MainActivity.class);
      intent.putExtra("AppLink", data.get("AppLink").toString());
      // CLEAR_TOP with SINGLE_TOP delivers the intent to an existing MainActivity at the top
      // instead of creating a new one.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
    else if(data.containsKey("Package")) {
      intent = new Intent(this, MainActivity.class);
      intent.putExtra("Package", data.get("Package").toString());
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    else
    {
      intent = new Intent(this, MainActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    // The fixed request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
    // extras with those of the latest message.
    PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title).setContentText(body).setAutoCancel(false).setSound(soundUri).setContentIntent(pendingIntent);
    NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
    // Id 0 means each new message replaces the previous notification; auto-cancel is off, so the
    // notification stays after being tapped.
    notificationManager.notify(0, builder.build());
  }
}
