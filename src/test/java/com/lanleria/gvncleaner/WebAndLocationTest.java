/*
 * Robolectric tests that drive the app from sign-in into its web screen and its location
 * reporting, using the sign-in, click, navigation and wait helpers and the SERVER object inherited
 * from AppTestBase. The web tests check what the WebView was asked to load, read through the
 * ShadowWebView that web() returns. The location tests set up the LocationManager through shadows,
 * then count the request lines SERVER recorded. Timed steps either poll with waitFor or advance
 * the main looper with idleFor, so uploads tied to Constants.REFRESH_TIME happen without real
 * delays.
 */
package com.lanleria.gvncleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanleria.gvncleaner.manager.Constants;
import com.lanleria.gvncleaner.mvp.activities.general.HomeActivity;
import com.lanleria.gvncleaner.mvp.activities.general.ShowWebviewActivity;
import com.lanleria.gvncleaner.mvp.activities.help.HelpActivity;
import com.lanleria.gvncleaner.mvp.activities.notification.NotificationActivity;
import com.lanleria.gvncleaner.mvp.activities.root.BaseActivity;
import com.lanleria.gvncleaner.mvp.activities.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;

/** The web view and the location upload. */
public class WebAndLocationTest extends AppTestBase {
    private static final String ARTICLE_URL = "https://news.cleaner.example/articles/window-cleaning-tips";
    /**
     * Compared verbatim with the data the WebView loaded, and its h3 text is expected as the
     * screen title, so it must match the server's body for NT-03.
     */
    private static final String BONUS_HTML = "<h3>Thưởng cuối năm</h3><p>Hoàn thành 20 việc trong tháng 12 để nhận thưởng.</p>";

    // ---- web view ----

    @Test
    public void webViewShowsThePolicyANotificationsUrlAndANotificationsHtml() {
        HomeActivity home = signIn(CLEANER_PHONE, CLEANER_PASSWORD);
        click(home, R.id.lnSupport);
        HelpActivity help = next(home, HelpActivity.class);
        click(help, R.id.lnRule);
        ShowWebviewActivity policy = next(help, ShowWebviewActivity.class);
        // The policy screen loads a URL rather than HTML, so only the last loaded URL is checked.
        assertEquals("https://cleaner.example/policy", web(policy).getLastLoadedUrl());

        // The list, newest first: NT-01, NT-02, NT-03 (news_raw), NT-04 (news_article), ...
        ShowWebviewActivity article = openNotification(home, 3);
        assertEquals(ARTICLE_URL, web(article).getLastLoadedUrl());

        // Position 2 is NT-03, a news_raw notification whose HTML arrives by request, so the test
        // waits for loadDataWithBaseURL before reading it.
        ShowWebviewActivity raw = openNotification(home, 2);
        waitFor("the notification's HTML", () -> web(raw).getLastLoadDataWithBaseURL() != null);
        assertEquals(BONUS_HTML, web(raw).getLastLoadDataWithBaseURL().data);
        assertEquals("text/html", web(raw).getLastLoadDataWithBaseURL().mimeType);
        assertEquals("Thưởng cuối năm", ((TextView) raw.findViewById(R.id.tvTitle)).getText().toString());

        click(raw, R.id.ivBack);
        // ivBack closes the web screen instead of going back within the page.
        assertTrue(raw.isFinishing());
    }

    @Test
    public void anUnknownNotificationShowsTheServersErrorRetriesAndCloses() {
        signIn(CLEANER_PHONE, CLEANER_PASSWORD);
        HashMap<String, Object> transitData = new HashMap<>();
        // The key comes from the gvnnexxid package's Constants, which clashes by name with the
        // imported one, hence the full name.
        transitData.put(com.lanleria.gvnnexxid.manager.Constants.TYPE_WEBVIEW_NOTIFICATION_LOAD_HTML, "NT-99");
        // Set before the activity is built so it finds the id when created; NT-99 is not in the
        // server's list.
        BaseActivity.transitData = transitData;
        // Built directly, since no list row carries NT-99.
        ShowWebviewActivity web = Robolectric.buildActivity(ShowWebviewActivity.class).setup().get();
        waitFor("the error", () -> dialogMessage().equals("Not found."));

        clickDialogButton(R.id.llButton2); // retry asks again
        // Exact request lines are counted: 2 means the first request plus the one retry.
        waitFor("the second request", () -> SERVER.requests().stream()
                .filter("GET /api/v1/notifications/NT-99"::equals).count() == 2);
        waitFor("the error again", () -> dialogMessage().equals("Not found."));
        // Neither failure led to any HTML being loaded.
        assertNull(web(web).getLastLoadDataWithBaseURL());

        clickDialogButton(R.id.llButton1); // close leaves the screen
        assertTrue(web.isFinishing());
    }

    // ---- location ----

    @Test
    public void homeUploadsThePositionEachPeriodUntilLogout() {
        // Location is on and a fix is simulated before sign-in, so Home can read a position on its
        // first load.
        LocationManager locations = locationOn();
        shadowOf(locations).simulateLocation(location(10.7769, 106.7009));
        HomeActivity home = signIn(CLEANER_PHONE, CLEANER_PASSWORD);
        waitFor("the first upload", () -> SERVER.coordinates(CLEANER_PHONE) != null);
        // Coordinates come back as longitude then latitude, so the fix 10.7769, 106.7009 reads as
        // [106.7009, 10.7769].
        assertEquals(Arrays.asList(106.7009, 10.7769), SERVER.coordinates(CLEANER_PHONE));

        // Reloading Home calls updateLocation again: no second upload starts.
        long loads = availableLoads();
        // A rise in availableLoads proves the reload ran; the final count of 2 uploads shows it
        // started no extra upload loop.
        click(home, R.id.ibHome);
        waitFor("the reload", () -> availableLoads() > loads);

        shadowOf(locations).simulateLocation(location(10.78, 106.70));
        // Advancing the main looper by one REFRESH_TIME lets the periodic upload send the new fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Constants.REFRESH_TIME));
        waitFor("the next period's upload", () -> Arrays.asList(106.70, 10.78).equals(SERVER.coordinates(CLEANER_PHONE)));

        click(home, R.id.ibLogOut);
        clickDialogButton(R.id.llButton2);
        next(home, LoginActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3 * Constants.REFRESH_TIME));
        // Three periods pass after logout, yet the count stays at 2 (the first upload plus one
        // period), so the periodic upload stopped.
        assertEquals(2, locationUploads());
    }

    @Test
    public void locationOffOffersTheSettingsAndUploadsOnceItIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Permissions granted but location off: the state in which Home offers the settings.
        shadowOf(locations).setLocationEnabled(false);
        HomeActivity home = signIn(CLEANER_PHONE, CLEANER_PASSWORD);
        Dialog offer = null;
        // Scans every shown dialog for the one whose message is dialog_location_title; if several
        // match, the last wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = (TextView) dialog.findViewById(R.id.tvMessage);
            if (message != null && message.getText().toString().equals(home.getString(R.string.dialog_location_title))) {
                offer = dialog;
            }
        }
        assertNotNull("the offer of the location settings", offer);
        offer.findViewById(R.id.llButton2).performClick();
        // Runs the posted work so the settings intent is started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        // Nothing is uploaded while location is off.
        assertNull(SERVER.coordinates(CLEANER_PHONE));

        // Back from the settings with the location on, the position is read again.
        locationOn();
        shadowOf(locations).simulateLocation(location(10.7769, 106.7009));
        // The settings result is delivered first; reloading Home then reads the now available
        // position.
        shadowOf(home).receiveResult(settings.intent, Activity.RESULT_OK, null);
        click(home, R.id.ibHome);
        waitFor("the upload", () -> SERVER.coordinates(CLEANER_PHONE) != null);
        assertEquals(Arrays.asList(106.7009, 10.7769), SERVER.coordinates(CLEANER_PHONE));
    }

    // ---- Helpers ----

    /** Opens the notification list from Home and taps the row at the position. */
    private static ShowWebviewActivity openNotification(HomeActivity home, int position) {
        click(home, R.id.ivAppbarNotification);
        NotificationActivity list = next(home, NotificationActivity.class);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rvNotification);
        // Rows bind after the list loads, so the holder is null until then.
        waitFor("the notification rows", () -> rows.findViewHolderForAdapterPosition(position) != null);
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rlItem).performClick();
        return next(list, ShowWebviewActivity.class);
    }

    /**
     * Grants both location permissions and enables location and the network provider, the provider
     * that location() fixes also name.
     */
    private static LocationManager locationOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        return locations;
    }

    private static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static long locationUploads() {
        // Exact match on the whole request line, so a query string would not be counted.
        return SERVER.requests().stream().filter("POST /api/v1/users/profile/location"::equals).count();
    }

    private static long availableLoads() {
        // Prefix match, so requests carrying a query string count too.
        return SERVER.requests().stream().filter(r -> r.startsWith("GET /api/v1/bookings/available")).count();
    }

    private static ShadowWebView web(Activity activity) {
        // The shadow records what the WebView was asked to load.
        return shadowOf((WebView) activity.findViewById(R.id.wvContent));
    }
}
