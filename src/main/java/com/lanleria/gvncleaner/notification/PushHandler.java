package com.lanleria.gvncleaner.notification;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.lanleria.gvncleaner.notification.model.NotificationBody;
import com.lanleria.gvncleaner.notification.model.NotificationData;
import com.lanleria.gvnnexxid.manager.Constants;

import stubs.push.PushService;

/**
 * Takes the pushes sent to this device's alias: reads the payload as a NotificationBody and hands
 * it to the screen in front as NotificationData, in the LocalNotificationReceiver broadcast, sent
 * inside this app only.
 */
public class PushHandler implements PushService.Receiver {
    private Context mContext;

    public PushHandler(Context context) {
        mContext = context;
    }

    @Override
    public void onPushReceived(String payload) {
        NotificationBody notificationBody = new Gson().fromJson(payload, NotificationBody.class);

        NotificationData notificationData = new NotificationData();
        notificationData.title = notificationBody.title;
        notificationData.message = notificationBody.message;
        // News kinds go in type, booking and system kinds in subjectType, where BaseActivity and
        // PopupNotificationFragment look for them. eid is the booking (or page) the push is about.
        if (Constants.NOTIFICATION_NEWS_RAW.equals(notificationBody.type) || Constants.NOTIFICATION_NEWS_ARTICLE.equals(notificationBody.type)) {
            notificationData.type = notificationBody.type;
        } else {
            notificationData.subjectType = notificationBody.type;
        }
        notificationData.subjectId = notificationBody.eid;
        notificationData.uid = notificationBody.notificationId;
        notificationData.created = notificationBody.createdDate;

        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setAction(LocalNotificationReceiver.ACTION);
        intent.putExtra("TRANSIT_NOTIFICATION", notificationData);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
