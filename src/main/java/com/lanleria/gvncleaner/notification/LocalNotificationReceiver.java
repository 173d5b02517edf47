package com.lanleria.gvncleaner.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocalNotificationReceiver extends BroadcastReceiver {
    /**
     * Action string built from this class's fully qualified name; BaseActivity registers its
     * receiver for it. onReceive does nothing here.
     */
    public final static String ACTION = "com.lanleria.gvncleaner.notification.LocalNotificationReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
