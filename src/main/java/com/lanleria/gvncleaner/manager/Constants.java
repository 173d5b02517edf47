/*
 * Holds shared compile-time values for the app. These are string keys whose text equals their own
 * names, path-like socket event names, integer request codes, two refresh intervals, and integer
 * codes for trip status, day type and trip type. Two small enums add named help or setting choices
 * and an off/on setting that maps to 0 and 1.
 */
package com.lanleria.gvncleaner.manager;

public class Constants {

    /**
     * The value of each TRANSIT_ key is its own name, so a new key is distinct as long as its name
     * is distinct.
     */
    public static final String TRANSIT_TYPE_HELP = "TRANSIT_TYPE_HELP";

    public static final String TRANSIT_MESSAGE_ERROR = "TRANSIT_MESSAGE_ERROR";

    public static final String TRANSIT_DATA_BOOKING_ID = "TRANSIT_DATA_BOOKING_ID";
    public static final String TRANSIT_DATA_BOOKING = "TRANSIT_DATA_BOOKING";
    public static final String TRANSIT_DATA_IMAGE_URL = "TRANSIT_DATA_IMAGE_URL";
    public static final String TRANSIT_NOTIFICATION = "TRANSIT_NOTIFICATION";

    public static final String TRANSIT_FROM_HOME = "TRANSIT_FROM_HOME";

    public static final String TRANSIT_FIND_DRIVER_FARE = "TRANSIT_FIND_DRIVER_FARE";
    public static final String TRANSIT_FIND_DRIVER_NOTE = "TRANSIT_FIND_DRIVER_NOTE";
    public static final String TRANSIT_FIND_DRIVER_DISTANCE = "TRANSIT_FIND_DRIVER_DISTANCE";
    public static final String TRANSIT_FIND_DRIVER_PHONE = "TRANSIT_FIND_DRIVER_PHONE";
    public static final String TRANSIT_FIND_DRIVER_CAR_TYPE = "TRANSIT_FIND_DRIVER_CAR_TYPE";
    public static final String TRANSIT_FIND_DRIVER_PICK_UP = "TRANSIT_FIND_DRIVER_PICK_UP";
    public static final String TRANSIT_FIND_DRIVER_DROP_OFF = "TRANSIT_FIND_DRIVER_DROP_OFF";
    public static final int DISTANCE = 20;

    /**
     * REFRESH_TIME is half of REFRESH_WORK_TIME (30000 against 60000); this class ties neither
     * value to a unit.
     */
    public static final long REFRESH_TIME = 30000;
    public static final long REFRESH_WORK_TIME = 60000;

    /**
     * The request codes run from 1000 through 1005 with no repeats, so a new code should avoid
     * these values to keep results for different requests apart.
     */
    public static final int REQUEST_CODE_CAMERA = 1000;
    public static final int REQUEST_CODE_GALLERY = 1001;
    public static final int REQUEST_CODE_SETTING_LOCATION = 1002;
    public static final int REQUEST_CODE_REQUEST_TRIP = 1003;
    public static final int REQUEST_CODE_LOGIN = 1004;
    public static final int REQUEST_CODE_REGISTER = 1005;

    /**
     * Authorize and the trip events sit under the customer prefix, while the connect event sits
     * under common.
     */
    public static final String SOCKET_AUTHORIZE = "customer/emitAuthorize";
    public static final String SOCKET_CONNECT = "common/connected";

    public static final String SOCKET_TRIP_REQUEST = "customer/trip-request";
    /**
     * The success, failed and cancel events each add one segment to the trip-request path.
     */
    public static final String SOCKET_TRIP_REQUEST_SUCCESS = "customer/trip-request/success";
    public static final String SOCKET_TRIP_REQUEST_FAILED = "customer/trip-request/failed";
    public static final String SOCKET_TRIP_REQUEST_CANCEL = "customer/trip-request/cancel";
    public static final String SOCKET_DRIVER_AROUND = "customer/find-driver-around";
    public static final String SOCKET_TRIP_ESTIMATE = "customer/trip-estimate";
    public static final String TRANSIT_IS_LOGIN = "TRANSIT_IS_LOGIN";
    public static final String TRANSIT_PICKED_LOCATION = "TRANSIT_PICKED_LOCATION";
    public static final String TRANSIT_USER_INFO = "TRANSIT_USER_INFO";

    /**
     * Only names are declared here, with no attached values, so ordinal order follows declaration
     * order.
     */
    public enum HELP{
        SETTING_PROFILE,
        SETTING_BOOKING,

        SETTING_HISTORY,
        SETTING_INCOME
    }

    /**
     * Each state carries an explicit int, so getValue returns 0 for SETTING_OFF and 1 for
     * SETTING_ON regardless of declaration order.
     */
    public enum SETTING {
        SETTING_OFF(0),
        SETTING_ON(1);

        private final int value;
        SETTING(int i) {
            value = i;
        }

        public int getValue() {
            return value;
        }
    }
    /** 0 - request
     1 - assigned
     2 - in progress
     3 - complete
     4 - cancel
     5 - failed
     */
    public static final int DATE_TRIP_STATUS_REQUEST = 0;
    /**
     * These values match the list above one for one, so keep both in step if a status is added.
     */
    public static final int DATE_TRIP_STATUS_ASSIGN = 1;
    public static final int DATE_TRIP_STATUS_PROGRESS = 2;
    public static final int DATE_TRIP_STATUS_COMPLETE = 3;
    public static final int DATE_TRIP_STATUS_CANCEL = 4;
    public static final int DATE_TRIP_STATUS_FAIL = 5;

    /** Type date
     0 - Normal
     1 - Holiday
     */
    public static final int DATE_TYPE_NORMAL = 0;
    public static final int DATE_TYPE_HOLIDAY = 1;

    /** Destination
     0 - destination
     1 - not destination
     */
    public static final int DATE_TRIP_TYPE_DESTINATION = 0;
    public static final int DATE_TRIP_TYPE_NOT_DESTINATION = 1;
}
