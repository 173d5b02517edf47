package com.lanleria.gvncleaner.network.net;

import com.lanleria.gvnnexxid.network.net.Config;

/**
 * <p><b>Package:</b> com.lanleria.gvncleaner.network.net </p>
 * Credentials of this app and the URLs of the cleaner API. The URLs are absolute and given
 * straight to Volley or Ion; the ones with placeholders are filled by String.format, %s for ids
 * and %d for page, size, timestamp and year.
 */
public class ApiConstants {

    private static final String SERVER_APP_ID = "gvn-cleaner-android";
    private static final String SERVER_SECRET_KEY = "cleaner-android-secret-2016";

    public static final String SERVER_API_URL_PRODUCTION = "https://api.cleaner.example/api/v1";
    public static final String SERVER_API_URL_STAGING = "https://staging-api.cleaner.example/api/v1";
    public static final String SERVER_API_URL_TEST = "https://test-api.cleaner.example/api/v1";
    public static final String SERVER_API_URL_DEVELOP = "https://dev-api.cleaner.example/api/v1";

    /**
     * App id of the Basic authorization "id:secret".
     */
    public static String getServerAppId() {
        return SERVER_APP_ID;
    }

    /**
     * Secret key of the Basic authorization "id:secret".
     */
    public static String getServerSecretKey() {
        return SERVER_SECRET_KEY;
    }

    /**
     * Picks the base URL for the current Config mode, as the NexID constants do. When the system
     * property gvn.server is set, that server is used instead.
     */
    public static String getApiHost() {
        if (System.getProperty("gvn.server") != null) {
            return System.getProperty("gvn.server") + "/api/v1";
        }
        String host = "";
        if (Config.getMode() == Config.ServerMode.SERVER_MODE_DEVELOPMENT) {
            host = SERVER_API_URL_DEVELOP;
        } else if (Config.getMode() == Config.ServerMode.SERVER_MODE_TEST) {
            host = SERVER_API_URL_TEST;
        } else if (Config.getMode() == Config.ServerMode.SERVER_MODE_STAGING) {
            host = SERVER_API_URL_STAGING;
        } else if (Config.getMode() == Config.ServerMode.SERVER_MODE_PRODUCTION) {
            host = SERVER_API_URL_PRODUCTION;
        }
        return host;
    }

    // Built once when the class is initialized, like the NexID URLs.
    // Bookings
    public static final String GET_CURRENT = getApiHost() + "/bookings/current";
    public static final String GET_BOOKING_BY_ID = getApiHost() + "/bookings/%s";
    public static final String GET_BOOKINGS = getApiHost() + "/bookings/history?page=%d&size=%d";
    public static final String GET_BOOKINGS_AVAILABLE = getApiHost() + "/bookings/available?page=%d&size=%d";
    public static final String UPDATE_STATUS = getApiHost() + "/bookings/%s/status";
    public static final String UPDATE_BOOKING_ACCEPTED = getApiHost() + "/bookings/%s/accept";
    public static final String UPDATE_BOOKING_INPROGRESS = getApiHost() + "/bookings/%s/in-progress";
    public static final String POST_CLEANER_NOTE = getApiHost() + "/bookings/%s/complete";

    // User
    public static final String USER_PROFILE = getApiHost() + "/users/profile";
    public static final String USER_PROFILE_UPDATE_LOCATION = getApiHost() + "/users/profile/location";
    public static final String USER_AVATAR = getApiHost() + "/users/profile/avatar";
    public static final String SETTING = getApiHost() + "/users/settings";

    // Notifications
    public static final String GET_NOTIFICATIONS = getApiHost() + "/notifications?page=%d&size=%d";
    public static final String GET_NOTIFICATIONS_BY_ID = getApiHost() + "/notifications/%s";
    public static final String DELETE_NOTIFICATION = getApiHost() + "/notifications/%s";

    // Earnings: the date is epoch milliseconds, the year a plain number such as 2016
    public static final String EARNING_DATE = getApiHost() + "/earnings/date/%d";
    public static final String EARNING_YEAR = getApiHost() + "/earnings/year/%d";

}
