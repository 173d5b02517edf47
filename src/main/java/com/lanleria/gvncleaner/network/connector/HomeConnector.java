/*
 * Exposes booking operations as typed results. Each public method builds an endpoint path by
 * formatting an ApiConstants template with its arguments, sends it through an authenticated helper
 * of BaseConnector, and maps the JSON reply to a response model. Reads use _getWithAuth, while the
 * status changes use _postWithAuth, some with a {"data": {...}} body and some with an empty
 * object. Both helpers skip the request when no access token is stored, so none of these methods
 * calls back in that case.
 */
package com.lanleria.gvncleaner.network.connector;

import com.android.volley.VolleyError;
import com.lanleria.gvncleaner.mvp.model.api.StatusResponse;
import com.lanleria.gvncleaner.mvp.model.api.booking.BookingDetailsResponse;
import com.lanleria.gvncleaner.mvp.model.api.booking.BookingsResponse;
import com.lanleria.gvncleaner.mvp.model.api.booking.CurrentResponse;
import com.lanleria.gvncleaner.network.net.ApiConstants;
import com.lanleria.gvnnexxid.network.net.BaseService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Booking endpoints. Each call parses the response JSON into its model with the inherited gson and
 * passes it to callback.onSuccess. Every failure goes through handleRequestError, which tells the
 * callback even when no refresh token is stored.
 */
public class HomeConnector extends BaseConnector {

    /**
     * Fetches a single CurrentResponse from a fixed path that takes no arguments.
     */
    public void getCurrent(final BaseService.OnRequestCallback callback) {
        _getWithAuth(ApiConstants.GET_CURRENT,
                new BaseService.CallBackSuccess() {
                    @Override
                    public void doAction(JSONObject response) {
                        // The reply is turned back into text with toString() because gson parses
                        // JSON text, not the org.json tree; a field absent from the JSON keeps its
                        // Java default in the model.
                        CurrentResponse currentResponse = gson.fromJson(response.toString(), CurrentResponse.class);
                        callback.onSuccess(currentResponse);
                    }
                },
                new BaseService.CallBackFail() {
                    @Override
                    public void doAction(VolleyError e) {
                        handleRequestError(e, callback);
                    }
                });
    }

    public void getBookingById(String id, final BaseService.OnRequestCallback callback) {
        // The id is placed into the GET_BOOKING_BY_ID template by String.format, so an id of "42"
        // yields that path with 42 in place of its format specifier.
        _getWithAuth(String.format(ApiConstants.GET_BOOKING_BY_ID, id),
                new BaseService.CallBackSuccess() {
                    @Override
                    public void doAction(JSONObject response) {
                        BookingDetailsResponse bookingDetailsResponse = gson.fromJson(response.toString(), BookingDetailsResponse.class);
                        callback.onSuccess(bookingDetailsResponse);
                    }
                },
                new BaseService.CallBackFail() {
                    @Override
                    public void doAction(VolleyError e) {
                        handleRequestError(e, callback);
                    }
                });
    }

    /**
     * page and size fill the template's format specifiers in that order; page 2 and size 20 give
     * the path with 2 and then 20 in their places.
     */
    public void getBookings(int page, int size, final BaseService.OnRequestCallback callback) {
        _getWithAuth(String.format(ApiConstants.GET_BOOKINGS, page, size),
                new BaseService.CallBackSuccess() {
                    @Override
                    public void doAction(JSONObject response) {
                        BookingsResponse bookingsResponse = gson.fromJson(response.toString(), BookingsResponse.class);
                        callback.onSuccess(bookingsResponse);
                    }
                },
                new BaseService.CallBackFail() {
                    @Override
                    public void doAction(VolleyError e) {
                        handleRequestError(e, callback);
                    }
                });
    }

    /**
     * Uses the same paging as getBookings against a separate endpoint, and the reply parses into
     * the same BookingsResponse model.
     */
    public void getBookingsAvailable(int page, int size, final BaseService.OnRequestCallback callback) {
        _getWithAuth(String.format(ApiConstants.GET_BOOKINGS_AVAILABLE, page, size),
                new BaseService.CallBackSuccess() {
                    @Override
                    public void doAction(JSONObject response) {
                        BookingsResponse bookingsResponse = gson.fromJson(response.toString(), BookingsResponse.class);
                        callback.onSuccess(bookingsResponse);
                    }
                },
                new BaseService.CallBackFail() {
                    @Override
                    public void doAction(VolleyError e) {
                        handleRequestError(e, callback);
                    }
                });
    }

    /**
     * The new status travels in the body rather than the path; for bookingStatus 3 the body is
     * {"data":{"bookingStatus":3}}.
     */
    public void updateStatus(String id, int bookingStatus, final BaseService.OnRequestCallback callback) {
        JSONObject jsonParams = new JSONObject();
        JSONObject params_data = new JSONObject();
        try {
            params_data.put("bookingStatus", bookingStatus);
            jsonParams.put("data", params_data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        _postWithAuth(String.format(ApiConstants.UPDATE_STATUS, id), jsonParams,
                new BaseService.CallBackSuccess() {
                    @Override
                    public void doAction(JSONObject response) {
                        StatusResponse statusResponse = gson.fromJson(response.toString(), StatusResponse.class);
                        callback.onSuccess(statusResponse);
                    }
                },
                new BaseService.CallBackFail() {
                    @Override
                    public void doAction(VolleyError e) {
                        handleRequestError(e, callback);
                    }
                });
    }

    /**
     * Marks the booking accepted through the endpoint alone: the id goes into the path and the
     * body is an empty JSON object.
     */
    public void updateStatusAeepted(String id, final BaseService.OnRequestCallback callback) {

        _postWithAuth(String.format(ApiConstants.UPDATE_BOOKING_ACCEPTED, id), new JSONObject(),
                new BaseService.CallBackSuccess() {
                    @Override
                    public void doAction(JSONObject response) {
                        StatusResponse statusResponse = gson.fromJson(response.toString(), StatusResponse.class);
                        callback.onSuccess(statusResponse);
                    }
                },
                new BaseService.CallBackFail() {
                    @Override
                    public void doAction(VolleyError e) {
                        handleRequestError(e, callback);
                    }
                });
    }

    /**
     * The note is wrapped in the same data object as in updateStatus, e.g.
     * {"data":{"cleanerNote":"done"}}, and posted to the POST_CLEANER_NOTE path built from id.
     */
    public void updateStatusCompleted(String id, String cleanerNote, final BaseService.OnRequestCallback callback) {
        JSONObject jsonParams = new JSONObject();
        JSONObject params_data = new JSONObject();
        try {
            params_data.put("cleanerNote", cleanerNote);
            jsonParams.put("data", params_data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        _postWithAuth(String.format(ApiConstants.POST_CLEANER_NOTE, id), jsonParams,
                new BaseService.CallBackSuccess() {
                    @Override
                    public void doAction(JSONObject response) {
                        StatusResponse statusResponse = gson.fromJson(response.toString(), StatusResponse.class);
                        callback.onSuccess(statusResponse);
                    }
                },
                new BaseService.CallBackFail() {
                    @Override
                    public void doAction(VolleyError e) {
                        handleRequestError(e, callback);
                    }
                });
    }

    /**
     * Like updateStatusAeepted, the target state is carried by the path alone, with an empty body.
     */
    public void updateStatusInprogress(String id, final BaseService.OnRequestCallback callback) {

        _postWithAuth(String.format(ApiConstants.UPDATE_BOOKING_INPROGRESS, id), new JSONObject(),
                new BaseService.CallBackSuccess() {
                    @Override
                    public void doAction(JSONObject response) {
                        StatusResponse statusResponse = gson.fromJson(response.toString(), StatusResponse.class);
                        callback.onSuccess(statusResponse);
                    }
                },
                new BaseService.CallBackFail() {
                    @Override
                    public void doAction(VolleyError e) {
                        handleRequestError(e, callback);
                    }
                });
    }
}
