/*
 * Sets up app-wide state when the process starts: the device id, OS string, app version and saved
 * push token sit in public fields, and the image loader gets its default configuration. mInstance
 * gives static access once onCreate has run. Binding and unbinding the push alias both use the
 * user id saved in GVNPreferences. The location upload is one runnable that reposts itself on a
 * single Handler; updateLocation starts it, cancelUpdateLocation stops it, and isUpdatingLocation
 * keeps a second loop from starting.
 */
package com.lanleria.gvncleaner.application;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import com.google.android.gms.maps.model.LatLng;
import com.lanleria.gvncleaner.manager.Constants;
import com.lanleria.gvncleaner.mvp.presenter.location.LocationPresenter;
import com.lanleria.gvncleaner.notification.PushHandler;
import com.lanleria.gvnnexxid.utils.map.GoogleMapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import stubs.push.PushService;

/**
 * The app's Application: the device fields sent as headers with every request, the image loader,
 * the push alias and the periodic location upload.
 */
public class GVNApplication extends com.lanleria.gvnnexxid.application.GVNApplication {
    /**
     * Set in onCreate, so getInstance returns null before that.
     */
    private static GVNApplication mInstance;

    public String advertisingId;
    public String OS;
    public String Version;
    public String DeviceToken;

    /**
     * Built at field init with the no-argument constructor, so it is bound to the main thread's
     * looper and the upload runnable runs there.
     */
    private Handler mLocationHandler = new Handler();
    private LocationPresenter mLocationPresenter;
    private boolean isUpdatingLocation = false;

    public static GVNApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        advertisingId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // For example, release "7.0" gives "android 7.0".
        OS = "android " + Build.VERSION.RELEASE;
        try {
            Version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Version is an empty string when the package lookup fails.
            Version = "";
        }
        // Read once at startup; nothing in this class reloads it.
        DeviceToken = new GVNPreferences(this).loadFirebaseToken();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public void setAliasForUrban() {
        PushService.getInstance().bind(new GVNPreferences(this).loadUserId(), new PushHandler(this));
    }

    public void cleanAliasForUrban() {
        // The unbind uses whatever user id is saved at call time, so it must run while the bound
        // user's id is still stored.
        PushService.getInstance().unbind(new GVNPreferences(this).loadUserId());
    }

    /**
     * Sends the current position as [longitude, latitude], then runs again after
     * Constants.REFRESH_TIME.
     */
    private Runnable mUpdateLocationRunnable = new Runnable() {
        @Override
        public void run() {
            LatLng latLng = new GoogleMapUtils().getCurrentLocation(GVNApplication.this, new GoogleMapUtils.OnLocationSettingCallback() {
                @Override
                public void onLocationSetting() {
                    // HomeActivity offers the location settings itself.
                }
            });
            // With no fix nothing is sent, but the loop still reposts below.
            if (latLng != null) {
                // The order is longitude first: a point at latitude 10.77, longitude 106.70 is
                // sent as [106.70, 10.77].
                ArrayList<Double> loglat = new ArrayList<>();
                loglat.add(latLng.longitude);
                loglat.add(latLng.latitude);
                mLocationPresenter.updateLocation(loglat);
            }
            // Reposting at the end keeps the loop running every REFRESH_TIME until removeCallbacks
            // cancels it.
            mLocationHandler.postDelayed(this, Constants.REFRESH_TIME);
        }
    };

    /**
     * HomeActivity calls this after each load; only the first call starts the upload.
     */
    public void updateLocation() {
        if (!isUpdatingLocation) {
            isUpdatingLocation = true;
            // A new presenter for each start, with a null listener, so upload results are not
            // handled here.
            mLocationPresenter = new LocationPresenter(null, this);
            mLocationHandler.post(mUpdateLocationRunnable);
        }
    }

    public void cancelUpdateLocation() {
        // Clearing the flag lets a later updateLocation start a fresh loop.
        isUpdatingLocation = false;
        mLocationHandler.removeCallbacks(mUpdateLocationRunnable);
    }
}
