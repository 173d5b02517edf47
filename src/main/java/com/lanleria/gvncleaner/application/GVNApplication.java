package com.lanleria.gvncleaner.application;

import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's Application: the device fields sent as headers with every request, the image loader,
 * the push alias and the periodic location upload.
 */
public class GVNApplication extends com.lanleria.gvnnexxid.application.GVNApplication {
    private static GVNApplication mInstance;

    public String advertisingId;
    public String OS;
    public String Version;
    public String DeviceToken;

    public static GVNApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        advertisingId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        OS = "android " + Build.VERSION.RELEASE;
        try {
            Version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Version = "";
        }
        DeviceToken = new GVNPreferences(this).loadFirebaseToken();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public void setAliasForUrban() {
    }

    public void cleanAliasForUrban() {
    }

    public void updateLocation() {
    }

    public void cancelUpdateLocation() {
    }
}
