package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Play services (GoogleMap), which a Robolectric host lacks. Draws nothing; it
 * keeps the camera the moves and animations leave, which getCameraPosition reads back. Animations
 * end at once.
 */
public class GoogleMap {
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0), 0);

    public void moveCamera(CameraUpdate update) {
        mCameraPosition = update.applyTo(mCameraPosition);
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
