/*
 * Calls the app's network clients and map helpers directly, without screens, and checks their
 * callbacks against the stub server or a Robolectric shadow of Geocoder. Each client call is
 * handed an Answer, which records which BaseService callback fired. Its success() and failure()
 * run the main looper until one has fired, then assert which kind it was. logIn saves the token
 * through NexIDPreferences before the profile and upload calls, which take no token argument.
 */
package com.lanleria.gvncleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.media.ExifInterface;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lanleria.gvncleaner.application.GVNApplication;
import com.lanleria.gvncleaner.mvp.model.api.user.ProfileResponse;
import com.lanleria.gvncleaner.mvp.model.usual.user.User;
import com.lanleria.gvncleaner.network.connector.UploadConnector;
import com.lanleria.gvncleaner.network.connector.UserConnector;
import com.lanleria.gvncleaner.network.net.ApiConstants;
import com.lanleria.gvncleaner.network.net.NexIDPreferences;
import com.lanleria.gvnnexxid.model.usual.location.MapSearchResult;
import com.lanleria.gvnnexxid.network.connector.NexIDConnector;
import com.lanleria.gvnnexxid.network.model.common.NexIDToken;
import com.lanleria.gvnnexxid.network.model.common.login.NexIDLoginResponse;
import com.lanleria.gvnnexxid.network.model.root.NetError;
import com.lanleria.gvnnexxid.network.model.root.NetErrorResponse;
import com.lanleria.gvnnexxid.network.model.root.NetSuccessResponse;
import com.lanleria.gvnnexxid.network.net.BaseService;
import com.lanleria.gvnnexxid.utils.map.GoogleMapUtils;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The public calls of the client code: the NexID client, the profile update and
 * avatar upload, and the places and map helpers, each called as the app calls it, against the
 * stub server and the Play services stand-in.
 */
public class ClientCodeTest extends AppTestBase {

    /** Signs up, refuses the same phone twice, changes the password, refreshes and logs out. */
    @Test
    public void nexIdClientSignsUpChangesPasswordRefreshesAndLogsOut() {
        Answer signup = new Answer();
        // Signup sends the app's device fields together with the server app id and secret from
        // ApiConstants; the stub server then keeps the password exactly as sent, which the next
        // assert reads back.
        new NexIDConnector().requestNexIDSignup(app().advertisingId, app().OS, app().Version, app().DeviceToken, app(),
                ApiConstants.getServerAppId(), ApiConstants.getServerSecretKey(), "Trần Văn Minh", "0933333333", "male",
                "first-pass", 642513600000L, "minh@mail.example", signup);
        NexIDLoginResponse account = (NexIDLoginResponse) signup.success();
        assertEquals("0933333333", account.data.nexIDUser.phoneNumber);
        assertEquals("first-pass", SERVER.user("0933333333").get("password").getAsString());

        Answer again = new Answer();
        // The same phone again fails with code 310, and the server's message arrives as uiMessage.
        new NexIDConnector().requestNexIDSignup(app().advertisingId, app().OS, app().Version, app().DeviceToken, app(),
                ApiConstants.getServerAppId(), ApiConstants.getServerSecretKey(), "Trần Văn Minh", "0933333333", "male",
                "other-pass", 0, "", again);
        assertEquals(310, again.failure().code);
        assertEquals("This phone number is already registered.", again.failure().uiMessage);

        // changePassword is given the access token directly instead of the one saved in
        // preferences.
        changePassword(account.nexIDToken.accessToken, "first-pass", "second-pass").success();
        assertEquals("second-pass", SERVER.user("0933333333").get("password").getAsString());

        Answer refresh = new Answer();
        // The refresh is made with the signup's refresh token; success() also checks that it came
        // through onSuccess and not onRefreshTokenDone.
        new NexIDConnector().requestNexIDRefreshToken(app().advertisingId, app().OS, app().Version, app().DeviceToken, app(),
                ApiConstants.getServerAppId(), ApiConstants.getServerSecretKey(), account.nexIDToken.refreshToken, refresh);
        NexIDToken renewed = refresh.success().nexIDToken;
        assertNotEquals(account.nexIDToken.accessToken, renewed.accessToken);

        logout(renewed).success();
        // After the logout the renewed token is refused: changing the password fails with code 302
        // instead of being refreshed.
        assertEquals(302, changePassword(renewed.accessToken, "second-pass", "third-pass").failure().code);
    }

    /** Logout with an expired token refreshes it; a revoked or locked session ends. */
    @Test
    public void nexIdLogoutRefreshesAnExpiredTokenAndEndsAClosedSession() {
        NexIDToken token = logIn();
        // With the tokens expired on the server, the logout first refreshes. The callback gets
        // onRefreshTokenDone with a new token rather than success, so the logout is repeated with
        // that token.
        SERVER.expireTokens();
        Answer expired = logout(token);
        assertNotNull(expired.refreshed);
        assertNotEquals(token.accessToken, expired.refreshed.accessToken);
        logout(expired.refreshed).success();

        // A second logout with a token whose session has ended sends the unauthorized broadcast
        // with no message.
        Answer revoked = logout(expired.refreshed);
        assertTrue(revoked.unauthorized);
        assertNull(revoked.message);

        // A refresh the server refuses to this app (401) ends the session too.
        NexIDToken other = logIn();
        SERVER.expireTokens();
        Answer refused = new Answer();
        // An app id and secret the server does not know make the refresh step fail, and that also
        // ends in the unauthorized callback.
        new NexIDConnector().requestLogout(app().advertisingId, app().OS, app().Version, app().DeviceToken, app(),
                "unknown-app", "unknown-secret", other.accessToken, other.refreshToken, refused);
        waitFor("the refused logout", () -> refused.done);
        assertTrue(refused.unauthorized);

        NexIDToken again = logIn();
        SERVER.lockAccount(CLEANER_PHONE);
        // A locked account's logout reports unauthorized together with the server's message about
        // the lock.
        Answer locked = logout(again);
        assertTrue(locked.unauthorized);
        assertEquals("This account is locked. Please call the support line.", locked.message);
    }

    /** The profile update is stored and answered; with an expired token the caller gets a new one. */
    @Test
    public void profileUpdateIsStoredAndAnExpiredTokenIsRefreshed() {
        logIn();
        Answer fetched = new Answer();
        // requestUserProfile takes no token; it relies on the one that logIn saved.
        new UserConnector().requestUserProfile(fetched);
        User user = ((ProfileResponse) fetched.success()).data.user;
        user.displayName = "Lan Nguyễn";
        // The assignment needs the seeded profile to have an address object; otherwise it throws a
        // NullPointerException.
        user.address.address = "12 Hai Bà Trưng";

        Answer updated = new Answer();
        new UserConnector().updateUserProfile(user, updated);
        assertEquals("Lan Nguyễn", ((ProfileResponse) updated.success()).data.user.displayName);
        assertEquals("Lan Nguyễn", SERVER.user(CLEANER_PHONE).getAsJsonObject("profile").get("displayName").getAsString());
        assertEquals("12 Hai Bà Trưng", SERVER.user(CLEANER_PHONE).getAsJsonObject("profile")
                .getAsJsonObject("address").get("address").getAsString());

        SERVER.expireTokens();
        user.displayName = "Lan";
        Answer expired = new Answer();
        // With expired tokens the update only ends in onRefreshTokenDone. The test saves the new
        // token itself, and the repeated update then succeeds with it.
        new UserConnector().updateUserProfile(user, expired);
        waitFor("the refreshed token", () -> expired.done);
        assertNotNull(expired.refreshed);
        new NexIDPreferences().saveAccessToken(expired.refreshed);
        Answer repeated = new Answer();
        new UserConnector().updateUserProfile(user, repeated);
        assertEquals("Lan", ((ProfileResponse) repeated.success()).data.user.displayName);
    }

    /**
     * A photo above 1280x720 is shrunk, turned upright by its EXIF orientation and becomes the
     * avatar; a small one is sent as it is.
     */
    @Test
    public void avatarUploadShrinksAndTurnsALargePhoto() throws Exception {
        logIn();
        // 2000x1000 is 2,000,000 pixels, above 1280*720 = 921,600, so the photo must shrink.
        // ORIENTATION_ROTATE_90 makes the upright picture tall, hence height > width and a ratio
        // of 2.0.
        File photo = jpeg(2000, 1000, ExifInterface.ORIENTATION_ROTATE_90);
        User user = uploadAvatar(photo);
        // The user in the upload's answer carries the same avatar URL that the server stored in
        // the profile.
        assertEquals(SERVER.user(CLEANER_PHONE).getAsJsonObject("profile").get("avatar").getAsString(), user.avatar);
        byte[] stored = download(user.avatar);
        Bitmap avatar = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        assertTrue("shrunk: " + avatar.getWidth() + "x" + avatar.getHeight(), avatar.getWidth() * avatar.getHeight() <= 1280 * 720);
        assertTrue("upright", avatar.getHeight() > avatar.getWidth());
        assertEquals(2.0, (double) avatar.getHeight() / avatar.getWidth(), 0.01);

        // 800x600 is 480,000 pixels, under the limit, so the file is sent byte for byte, with its
        // orientation tag untouched, and gets a new URL.
        File small = jpeg(800, 600, ExifInterface.ORIENTATION_ROTATE_90);
        User again = uploadAvatar(small);
        assertNotEquals(user.avatar, again.avatar);
        assertTrue(Arrays.equals(Files.readAllBytes(small.toPath()), download(again.avatar)));
    }

    /** An upload that can't be made (no such photo) tells the caller of a server error. */
    @Test
    public void failedAvatarUploadTellsTheCaller() {
        logIn();
        Answer missing = new Answer();
        // The path points into the cache dir but no file was written there; the caller still gets
        // onFail with the server-error text.
        new UploadConnector(app()).uploadAvatar(new File(app().getCacheDir(), "missing.jpg").getAbsolutePath(), missing);
        assertEquals(app().getString(R.string.dialog_message_server_error), missing.failure().uiMessage);
    }

    /** An error that brings no answer, such as a body that is not JSON, gets the server-error text. */
    @Test
    public void errorWithoutAnAnswerGetsTheServerErrorText() {
        // The anonymous subclass exposes handleServerError through read(), so the conversion can
        // be called without any request.
        var connector = new NexIDConnector() {
            NetErrorResponse read(VolleyError error) {
                return handleServerError(app(), error);
            }
        };
        // A ParseError carries no network response, so there is no server body to read, and the
        // first error gets the dialog_message_server_error text.
        NetErrorResponse parsed = connector.read(new ParseError(new JSONException("not JSON")));
        assertEquals(app().getString(R.string.dialog_message_server_error), parsed.errors.get(0).uiMessage);
    }

    /** A search by name lists the matching places; a found place gets its details and area. */
    @Test
    @Config(shadows = AnsweringGeocoder.class)
    public void placesAreSearchedByNameAndDetailedById() {
        // The client is built with Places.GEO_DATA_API; the client built without it at the last
        // search gives an empty list.
        GoogleApiClient client = new GoogleApiClient.Builder(app()).addApi(Places.GEO_DATA_API).build();
        client.connect();
        // The search runs as an AsyncTask whose listener receives one list, and search() returns
        // that list.
        List<MapSearchResult> found = search(client, "cho");
        assertEquals(3, found.size());
        assertEquals("Chợ Bến Thành, Lê Lợi, Phường Bến Thành, Quận 1, Hồ Chí Minh, Việt Nam", found.get(0).placeDescription);
        assertTrue(found.get(1).placeDescription.startsWith("Chợ Tân Định"));
        assertTrue(found.get(2).placeDescription.startsWith("Chợ Bình Tây"));
        assertTrue(search(new GoogleApiClient.Builder(app()).build(), "cho").isEmpty());

        // The detail's city and district come from this geocoder answer: the admin area and the
        // sub-admin area, as the asserts below show.
        AnsweringGeocoder.answer = Collections.singletonList(address("Lê Lợi", "Phường Bến Thành", "Quận 1", "Hồ Chí Minh"));
        final MapSearchResult[] detail = new MapSearchResult[1];
        new GoogleMapUtils().getLocationDetailByID(client, found.get(0).placeId, app(), new GoogleMapUtils.OnMapResultCallback() {
            @Override
            public void onResult(MapSearchResult result) {
                detail[0] = result;
            }
        });
        waitFor("the place detail", () -> detail[0] != null);
        assertEquals(10.772461, detail[0].latitude, 1e-6);
        assertEquals(106.698055, detail[0].longitude, 1e-6);
        assertEquals("Lê Lợi, Phường Bến Thành, Quận 1, Hồ Chí Minh, Việt Nam", detail[0].fullAddress);
        assertEquals("Hồ Chí Minh", detail[0].city);
        assertEquals("Quận 1", detail[0].district);
    }

    /** Reverse geocoding fills the address and area; when the geocoder fails the point stays. */
    @Test
    @Config(shadows = AnsweringGeocoder.class)
    public void reverseGeocodeGivesTheAddressOfAPoint() {
        AnsweringGeocoder.answer = Collections.singletonList(address("135 Nam Kỳ Khởi Nghĩa", "Phường Bến Thành", "Quận 1", "Hồ Chí Minh"));
        MapSearchResult result = reverseGeocode(new LatLng(10.777009, 106.695331));
        // For a point, fullAddress joins only the address line, the ward and the country; district
        // and city go to their own fields.
        assertEquals("135 Nam Kỳ Khởi Nghĩa, Phường Bến Thành, Việt Nam", result.fullAddress);
        assertEquals("Hồ Chí Minh", result.city);
        assertEquals("Quận 1", result.district);
        assertEquals("Phường Bến Thành", result.ward);
        assertEquals(10.777009, result.latitude, 1e-9);

        // A null answer makes getFromLocation throw IOException. The callback still gets a result,
        // with fullAddress "" and city null, that keeps the given coordinates.
        AnsweringGeocoder.answer = null;
        MapSearchResult failed = reverseGeocode(new LatLng(21.0287, 105.8521));
        assertEquals("", failed.fullAddress);
        assertNull(failed.city);
        assertEquals(105.8521, failed.longitude, 1e-9);
    }

    /** Markers sit at their point with the given icon or the default one; the camera moves there. */
    @Test
    public void markersAndCameraGoToThePoint() {
        GoogleMapUtils utils = new GoogleMapUtils();
        LatLng point = new LatLng(10.772461, 106.698055);
        // With a drawable id the marker gets an icon; the one-argument overload leaves the icon
        // null, which the Maps library draws as its default marker.
        MarkerOptions withIcon = utils.getMarker(point, R.drawable.help_ic_booking_select);
        assertEquals(point, withIcon.getPosition());
        assertNotNull(withIcon.getIcon());
        assertNull(utils.getMarker(point).getIcon());

        GoogleMap map = new GoogleMap();
        utils.moveMapCameraTo(point, map, 15f);
        assertEquals(point, map.getCameraPosition().target);
        assertEquals(15f, map.getCameraPosition().zoom, 0f);
        // A null map is passed with no assert after it, so this line only checks that the call
        // does not throw.
        utils.moveMapCameraTo(point, null, 15f);
    }

    // ---- Helpers ----

    /** Which answer a client call gave. */
    private static class Answer implements BaseService.OnRequestCallback {
        /**
         * Every callback sets done, so waiting on it ends on whichever of the five callbacks
         * fires; the other fields tell which one it was.
         */
        boolean done;
        NetSuccessResponse response;
        NetErrorResponse errors;
        NexIDToken refreshed;
        boolean unauthorized;
        String message;

        /**
         * A failure, an unauthorized broadcast and a token refresh all set done as well, so
         * success() asserts that none of them happened.
         */
        NetSuccessResponse success() {
            waitFor("an answer", () -> done);
            assertNull("failed: " + (errors == null ? "" : errors.errors.get(0).message), errors);
            assertFalse(unauthorized);
            assertNull(refreshed);
            return response;
        }

        /**
         * Only checks that errors is set and returns its first NetError; the other fields are not
         * checked.
         */
        NetError failure() {
            waitFor("an answer", () -> done);
            assertNotNull("no failure", errors);
            return errors.errors.get(0);
        }

        @Override
        public void onSuccess(NetSuccessResponse response) {
            this.response = response;
            done = true;
        }

        @Override
        public void onFail(NetErrorResponse errors) {
            this.errors = errors;
            done = true;
        }

        @Override
        public void onRefreshTokenDone(NexIDToken token) {
            refreshed = token;
            done = true;
        }

        /**
         * This overload records the text, then runs the one without a message, so both overloads
         * set unauthorized and done.
         */
        @Override
        public void onSendUnAuthorizeBroadcast(String message) {
            this.message = message;
            onSendUnAuthorizeBroadcast();
        }

        @Override
        public void onSendUnAuthorizeBroadcast() {
            unauthorized = true;
            done = true;
        }
    }

    private static GVNApplication app() {
        return GVNApplication.getInstance();
    }

    /** Logs the seeded cleaner in through the NexID client and keeps the token, as LoginPresenter does. */
    private static NexIDToken logIn() {
        Answer login = new Answer();
        new NexIDConnector().requestNexIDLogin(app().advertisingId, app().OS, app().Version, app().DeviceToken, app(),
                ApiConstants.getServerAppId(), ApiConstants.getServerSecretKey(), CLEANER_PHONE, CLEANER_PASSWORD, login);
        NexIDToken token = login.success().nexIDToken;
        // Saving the token makes it the one used by calls that take none, such as the profile
        // update and the avatar upload.
        new NexIDPreferences().saveAccessToken(token);
        return token;
    }

    private static Answer logout(NexIDToken token) {
        Answer answer = new Answer();
        new NexIDConnector().requestLogout(app().advertisingId, app().OS, app().Version, app().DeviceToken, app(),
                ApiConstants.getServerAppId(), ApiConstants.getServerSecretKey(), token.accessToken, token.refreshToken, answer);
        // Waits here because the callers read several fields of the Answer instead of calling
        // success() or failure().
        waitFor("the logout", () -> answer.done);
        return answer;
    }

    /**
     * Returns before the answer arrives; the caller's success() or failure() does the waiting.
     */
    private static Answer changePassword(String token, String oldPassword, String newPassword) {
        Answer answer = new Answer();
        new NexIDConnector().requestNexIDChangePassword(app().advertisingId, app().OS, app().Version, app().DeviceToken, app(),
                token, oldPassword, newPassword, answer);
        return answer;
    }

    /** A JPEG of the given size in the app's cache, tagged with the EXIF orientation. */
    private static File jpeg(int width, int height, int orientation) throws IOException {
        // The size is in the file name, so the two photos of the avatar test do not overwrite each
        // other.
        File file = new File(app().getCacheDir(), "photo-" + width + "x" + height + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank bitmap at quality 90; Bitmap.compress writes no EXIF, so the orientation tag
            // is added afterwards through ExifInterface.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file;
    }

    private static User uploadAvatar(File photo) {
        Answer answer = new Answer();
        new UploadConnector(app()).uploadAvatar(photo.getAbsolutePath(), answer);
        return ((ProfileResponse) answer.success()).data.user;
    }

    private static byte[] download(String url) throws IOException {
        // Reads the stored avatar straight from the URL the server gave, outside Volley's queue.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    private static List<MapSearchResult> search(GoogleApiClient client, String keyword) {
        // The listener is an inner class, so it hands back its list by adding it here; an empty
        // outer list means no answer has arrived yet.
        final List<List<MapSearchResult>> found = new ArrayList<>();
        new GoogleMapUtils.FindLocationByNameTask(client, keyword, app(), new GoogleMapUtils.FindLocationByNameTask.OnSearchCompleteListener() {
            @Override
            public void onResultSearch(ArrayList<MapSearchResult> resultList) {
                found.add(resultList);
            }
        }).execute();
        waitFor("the search", () -> !found.isEmpty());
        return found.get(0);
    }

    private static MapSearchResult reverseGeocode(LatLng point) {
        // A one-element array lets the callback hand back its result; null means the task has not
        // answered yet.
        final MapSearchResult[] result = new MapSearchResult[1];
        new GoogleMapUtils.GetAddressByLocationAsyncTask(point, app(), new GoogleMapUtils.OnMapResultCallback() {
            @Override
            public void onResult(MapSearchResult answer) {
                result[0] = answer;
            }
        }).execute();
        waitFor("the address", () -> result[0] != null);
        return result[0];
    }

    /** An address of one street line, as the geocoder gives it. */
    private static Address address(String street, String ward, String district, String city) {
        Address address = new Address(new Locale("vi", "VN"));
        address.setAddressLine(0, street);
        // The ward is set as both sub-locality and locality.
        address.setSubLocality(ward);
        address.setLocality(ward);
        address.setSubAdminArea(district);
        address.setAdminArea(city);
        address.setCountryName("Việt Nam");
        return address;
    }

    /**
     * The geocoder's answer for the test. GoogleMapUtils makes its own Geocoder inside its task,
     * which Robolectric's ShadowGeocoder.setFromLocation (set per instance) can't reach; null
     * makes the lookup fail as it does without a network.
     */
    @Implements(Geocoder.class)
    public static class AnsweringGeocoder {
        /**
         * Static, because the task's own Geocoder cannot be reached per instance; each test sets
         * it before the lookup it checks, and null makes the next lookup fail.
         */
        static List<Address> answer;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            if (answer == null) {
                throw new IOException("The geocoder is not reachable.");
            }
            return answer;
        }
    }
}
