package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Google Play services (PendingResult), which a Robolectric host lacks. The result is
 * ready when the call returns: await hands it back at once, and setResultCallback delivers it on
 * the main looper, as the real one does.
 */
public class PendingResult<R> {
    private final R mResult;

    public PendingResult(R result) {
        mResult = result;
    }

    public R await(long time, TimeUnit units) {
        return mResult;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(mResult);
            }
        });
    }
}
