/*
 * Holds one process-wide server mode in a static field, starting as production, and getMode
 * returns whatever setMode stored last.
 */
package com.lanleria.gvnnexxid.network.net;

public class Config {
    public enum ServerMode {
        SERVER_MODE_TEST,
        SERVER_MODE_STAGING,
        SERVER_MODE_DEVELOPMENT,
        SERVER_MODE_PRODUCTION
    }
    private static ServerMode currentMode = ServerMode.SERVER_MODE_PRODUCTION;
    public static ServerMode getMode() {
        return currentMode;
    }
    public static void setMode(ServerMode mode) {
        currentMode = mode;
    }
}
