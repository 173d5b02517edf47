package com.lanleria.gvnnexxid.utils.logger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static logging front end: debug lines and pretty-printed JSON.
 */
public final class Logger {
  private static final String TAG = "Logger";
  private static final int JSON_INDENT = 2;

  public static void d(String message) {
    Log.d(TAG, message);
  }

  /**
   * Logs the JSON indented; text that is not JSON is logged as an error instead.
   */
  public static void json(String json) {
    if (json == null) {
      Log.e(TAG, "Empty/Null json content");
      return;
    }
    try {
      String trimmed = json.trim();
      if (trimmed.startsWith("[")) {
        d(new JSONArray(trimmed).toString(JSON_INDENT));
      } else {
        d(new JSONObject(trimmed).toString(JSON_INDENT));
      }
    } catch (JSONException e) {
      Log.e(TAG, "Invalid Json: " + json);
    }
  }
}
