/*
 * Holds server error codes and builds the NexID endpoint URLs. getApiNexIDHost picks a base URL,
 * first from the gvn.server system property and otherwise by Config's server mode, and each
 * endpoint constant adds a path to it. These constants are static finals computed when the class
 * initializes, so the property and mode must be set before ApiConstants is first used; later
 * changes leave them as they were.
 */
package com.lanleria.gvnnexxid.network.net;

/**
 * <p><b>Package:</b> com.lanleria.gvnnexxid.network.net </p>
 */
public class ApiConstants {

    public static final int HTTP_CODE_UNAUTHORIZED = 401;

    // Token error
    public static final int HTTP_CODE_TOKEN_AUTHORIZATION_FAIL = 300;
    public static final int HTTP_CODE_TOKEN_EXPIRED = 301;
    public static final int HTTP_CODE_TOKEN_REVOKED = 302;
    public static final int HTTP_CODE_REFRESH_TOKEN_NOT_FOUND = 304;
    public static final int HTTP_CODE_REFRESH_TOKEN_REVOKED = 305;

    // Account error
    public static final int HTTP_CODE_ACCOUNT_WAS_LOCKED = 312;
    public static final int HTTP_CODE_ACCOUNT_NOT_VERIFY = 313;
    public static final int HTTP_CODE_ACCOUNT_WAS_REMOVED = 314;
    public static final int HTTP_CODE_ACCOUNT_NOT_EXIST = 315;

    public static final String SERVER_NEX_ID_URL_PRODUCTION = "https://id.auth.example/api/oauth";
    public static final String SERVER_NEX_ID_URL_STAGING = "https://staging-id.auth.example/api/oauth";
    public static final String SERVER_NEX_ID_URL_TEST = "https://test-id.auth.example/api/oauth";
    public static final String SERVER_NEX_ID_URL_DEVELOP = "https://dev-id.auth.example/api/oauth";

    public static String getApiNexIDHost() {
        // The system property gvn.server (a base URL) points every request at that server.
        if (System.getProperty("gvn.server") != null) {
            // A property value B gives B + "/api/oauth", so login becomes B +
            // "/api/oauth/token/password"; a trailing slash in B would produce a double slash.
            return System.getProperty("gvn.server") + "/api/oauth";
        }
        // If no mode matches, the empty default remains and each endpoint is a bare path such as
        // "/token/password".
        String host = "";
        if (Config.getMode() == Config.ServerMode.SERVER_MODE_DEVELOPMENT) {
            host = SERVER_NEX_ID_URL_DEVELOP;
        } else if (Config.getMode() == Config.ServerMode.SERVER_MODE_TEST) {
            host = SERVER_NEX_ID_URL_TEST;
        } else if (Config.getMode() == Config.ServerMode.SERVER_MODE_STAGING) {
            host = SERVER_NEX_ID_URL_STAGING;
        } else if (Config.getMode() == Config.ServerMode.SERVER_MODE_PRODUCTION) {
            host = SERVER_NEX_ID_URL_PRODUCTION;
        }
        return host;
    }

    /**
     * Evaluated once at class load; for example, production mode gives the production base
     * followed by "/token/password".
     */
    public static final String NEXID_LOGIN = getApiNexIDHost() + "/token/password";
    public static final String NEXID_SIGNUP = getApiNexIDHost() + "/account/register";
    public static final String NEXID_REFRESH_TOKEN = getApiNexIDHost() + "/token/refresh";
    public static final String NEXID_FORGOT_PASSWORD = getApiNexIDHost() + "/account/forgot-password";
    public static final String NEXID_CHANGE_PASSWORD = getApiNexIDHost() + "/account/change-password";
    public static final String NEXID_LOGOUT = getApiNexIDHost() + "/account/logout";

}
