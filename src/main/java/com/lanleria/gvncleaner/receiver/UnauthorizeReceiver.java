/*
 * Broadcast receiver identified by the ACTION string. Its onReceive body is empty, so a delivered
 * broadcast does nothing here.
 */
package com.lanleria.gvncleaner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UnauthorizeReceiver extends BroadcastReceiver {
    public final static String ACTION = "com.lanleria.gvncleaner.receiver.UnauthorizeReceiver";

    @Override
    public void onReceive(final Context context, Intent intent) {
    }
}
