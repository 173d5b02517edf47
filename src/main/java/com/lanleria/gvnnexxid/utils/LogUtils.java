/*
 * Sends debug text to Logger behind the constant IS_ENABLE, which is true here. Plain messages are
 * also printed to standard output with a "GVN : " prefix.
 */
package com.lanleria.gvnnexxid.utils;

import com.lanleria.gvnnexxid.utils.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class LogUtils {

    public static final boolean IS_ENABLE = true;

    public static void logJson(String json) {
        if (IS_ENABLE) {
            Logger.json(json);
            try {
                // After the raw text goes to Logger.json, it is parsed and logged once more
                // through Logger.d. Invalid JSON only prints a stack trace.
                JSONObject jsonObject = new JSONObject(json);
                Logger.d(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void log(String log) {
        if (IS_ENABLE) {
            Logger.d(log);
            System.out.println("GVN : " + log);
        }
    }
}
