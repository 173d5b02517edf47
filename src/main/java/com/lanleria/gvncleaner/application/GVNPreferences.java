/*
 * Wraps one private SharedPreferences file named by the app_name string resource. Each save method
 * puts a value under its key and commits it at once, reusing the single editor made in the
 * constructor. Each load method returns a default when the key is absent: "" for strings, true for
 * the intro and firebase-update flags, and 1 for the sound setting.
 */
package com.lanleria.gvncleaner.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanleria.gvncleaner.R;

/**
 * Using Shared Preferences in android to store and retrieve data
 */
public class GVNPreferences
{
    private Context mContext;
    private SharedPreferences pref;
    /**
     * One editor is created per instance and shared by all save methods.
     */
    private SharedPreferences.Editor editor;

//  Get shared preferences
    public GVNPreferences(Context context)
    {
        mContext = context;
        // Every instance made with the same app_name opens the same file, so separate instances
        // see each other's committed values.
        pref = mContext.getSharedPreferences(mContext.getString(R.string.app_name), Context.MODE_PRIVATE);
        editor = pref.edit();
    }

//  Save to shared preferences
    public void commit()
    {
        // Writes pending editor changes synchronously; every save method below already commits on
        // its own.
        editor.commit();
    }

//  Keys
    public final String KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN";
    public final String KEY_FIREBASE_TOKEN = "KEY_FIREBASE_TOKEN";
    /**
     * The firebase-update flag is stored under this key name as it stands.
     */
    public final String KEY_INTRO_UPDAET_FIREBASE_TOKEN = "KEY_INTRO_UPDAET_FIREBASE_TOKEN";
    public final String KEY_INTRO_SHOULD_SHOW = "KEY_INTRO_SHOULD_SHOW";
    public final String KEY_PASSWORD = "KEY_PASSWORD";
    public final String KEY_USER_PROFILE = "KEY_USER_PROFILE";
    public final String KEY_USER_ID = "KEY_USER_ID";
    public final String KEY_USER_PURSE = "KEY_USER_PURSE";
    public final String KEY_PUBLIC_KEY = "KEY_PUBLIC_KEY";
    public final String KEY_TURN_ON_SOUND = "KEY_TURN_ON_SOUND";

    public void saveAccessToken(String accessToken)
    {
        editor.putString(KEY_ACCESS_TOKEN, accessToken);
        editor.commit();
    }

    public String loadAccessToken()
    {
        return pref.getString(KEY_ACCESS_TOKEN, "");
    }

    public void saveShouldShowIntro(boolean shouldShow)
    {
        editor.putBoolean(KEY_INTRO_SHOULD_SHOW, shouldShow);
        editor.commit();
    }

    public boolean shouldShowIntro()
    {
        // Defaults to true, so the intro counts as due until false is saved.
        return pref.getBoolean(KEY_INTRO_SHOULD_SHOW, true);
    }

//  Save user profile
    public void saveUserProfile(String userProfile)
    {
        editor.putString(KEY_USER_PROFILE, userProfile);
        editor.commit();
    }

    public String loadUserProfile()
    {
        return pref.getString(KEY_USER_PROFILE, "");
    }

//  Save user purse
    public void saveUserPurse(String userPurse)
    {
        editor.putString(KEY_USER_PURSE, userPurse);
        editor.commit();
    }

    public String loadUserPurse()
    {
        return pref.getString(KEY_USER_PURSE, "");
    }

//  Save public key
    public void savePublicKey(String publicKey)
    {
        editor.putString(KEY_PUBLIC_KEY, publicKey);
        editor.commit();
    }

    public String loadPublicKey()
    {
        return pref.getString(KEY_PUBLIC_KEY, "");
    }

//  Set turn on sound
    public void saveTurnOnSound(int isTurnOnSound)
    {
        // Stored as an int rather than a boolean.
        editor.putInt(KEY_TURN_ON_SOUND, isTurnOnSound);
        editor.commit();
    }

    public int loadTurnOnSound()
    {
        // Defaults to 1 when nothing has been saved.
        return pref.getInt(KEY_TURN_ON_SOUND, 1);
    }

//  Save user ID
    public void saveUserId(String userId)
    {
        editor.putString(KEY_USER_ID, userId);
        editor.commit();
    }

    public String loadUserId()
    {
        return pref.getString(KEY_USER_ID, "");
    }

//  Save firebase token
    public void saveFirebaseToken(String firebaseToken)
    {
        editor.putString(KEY_FIREBASE_TOKEN, firebaseToken);
        editor.commit();
    }

    public String loadFirebaseToken()
    {
        return pref.getString(KEY_FIREBASE_TOKEN, "");
    }

    public void saveShouldUpdateFirebaseToken(boolean shouldUpdate)
    {
        editor.putBoolean(KEY_INTRO_UPDAET_FIREBASE_TOKEN, shouldUpdate);
        editor.commit();
    }

    public boolean shouldUpdateFirebaseToken()
    {
        // Defaults to true until false is saved through saveShouldUpdateFirebaseToken.
        return pref.getBoolean(KEY_INTRO_UPDAET_FIREBASE_TOKEN, true);
    }
}
