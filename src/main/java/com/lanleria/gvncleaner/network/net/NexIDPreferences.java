package com.lanleria.gvncleaner.network.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lanleria.gvncleaner.application.GVNApplication;
import com.lanleria.gvnnexxid.network.model.common.NexIDToken;

/**
 * Keeps the NexID token (access, refresh, expiry, type) as JSON in the app's shared preferences,
 * so it survives restarts.
 */
public class NexIDPreferences {
    private static final String PREFERENCES_NAME = "NexIDPreferences";
    private static final String KEY_NEXID_TOKEN = "KEY_NEXID_TOKEN";

    private SharedPreferences pref;
    private Gson gson = new Gson();

    public NexIDPreferences() {
        pref = GVNApplication.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null clears the stored token.
     */
    public void saveAccessToken(NexIDToken nexIDToken) {
        if (nexIDToken == null) {
            pref.edit().remove(KEY_NEXID_TOKEN).commit();
        } else {
            pref.edit().putString(KEY_NEXID_TOKEN, gson.toJson(nexIDToken)).commit();
        }
    }

    /**
     * Null when no token is stored.
     */
    public NexIDToken loadAccessToken() {
        String json = pref.getString(KEY_NEXID_TOKEN, null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, NexIDToken.class);
    }
}
