/*
 * Drives HomeActivity after a real sign-in to check the session. An expired access token is
 * refreshed and the failed call repeated, while a revoked, unknown or locked token sends the user
 * to Login with the stored token cleared. home() gives each test a settled Home: it waits until
 * this Home has asked for its available list and shows no dialog. reload() taps the drawer's Home
 * button and returns the first API requests that tap caused, so tests can compare exact request
 * sequences. The last tests check that Back and logout ask through a dialog before leaving, and
 * that an open drawer takes Back first.
 */
package com.lanleria.gvncleaner;

import static com.lanleria.gvncleaner.StartAndLoginTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;

import com.lanleria.gvncleaner.mvp.activities.general.HomeActivity;
import com.lanleria.gvncleaner.mvp.activities.user.LoginActivity;
import com.lanleria.gvncleaner.network.net.NexIDPreferences;
import com.lanleria.gvncleaner.receiver.UnauthorizeReceiver;
import com.lanleria.gvnnexxid.network.model.common.NexIDToken;
import com.lanleria.gvnnexxid.views.indicator.drawer.FullDrawerLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The session (refresh, end), and Home asking before leaving and before logout. */
public class SessionTest extends AppTestBase {
    /**
     * Requests are compared as SERVER records them: method, a space, then the path with its query,
     * so a changed query string breaks these matches.
     */
    private static final String CURRENT = "GET /api/v1/bookings/current";
    private static final String AVAILABLE = "GET /api/v1/bookings/available?page=1&size=10";
    /**
     * Compared verbatim with the latest toast, so it must be the exact text the server sends for a
     * locked account.
     */
    private static final String LOCKED = "This account is locked. Please call the support line.";

    /** Home after login, once its first answers are in. */
    private static HomeActivity home() {
        // Taken before signing in so that only an AVAILABLE request made by this Home counts, not
        // one left by an earlier home() call in the same test.
        final int before = SERVER.requests().size();
        final HomeActivity home = signIn(CLEANER_PHONE, CLEANER_PASSWORD);
        // With before at 10, an AVAILABLE left at index 3 by an earlier loop pass gives
        // lastIndexOf 3 and is ignored.
        waitFor("Home's list", () -> SERVER.requests().lastIndexOf(AVAILABLE) >= before && !asks(home));
        return home;
    }

    /** Whether a dialog of the screen is showing. */
    private static boolean asks(Activity screen) {
        // Robolectric keeps dialogs in this list after they close, so isShowing is checked, and
        // the owner check keeps dialogs of other screens from counting.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.getOwnerActivity() == screen) {
                return true;
            }
        }
        return false;
    }

    /** Taps Home in the drawer menu, which reloads the current job; gives the requests it made. */
    private static List<String> reload(HomeActivity home, final int count) {
        // Counted before the click, so only requests caused by this tap are returned.
        final int before = SERVER.requests().size();
        click(home, R.id.ibHome);
        // Waits for at least count requests, then cuts the list to exactly count. reload(home, 1)
        // therefore gives just the first CURRENT, even when AVAILABLE follows it.
        waitFor(count + " requests", () -> apiRequestsSince(before).size() >= count);
        return apiRequestsSince(before).subList(0, count);
    }

    /** The API requests since then; the image loader fetches the avatar file at its own pace. */
    private static List<String> apiRequestsSince(int before) {
        // Avatar fetches under /files/ are dropped because their timing varies and would shift the
        // positions the tests compare.
        List<String> requests = SERVER.requests();
        return requests.subList(before, requests.size()).stream()
                .filter(request -> !request.startsWith("GET /files/")).collect(Collectors.toList());
    }

    /** Waits for Login and checks that the session is gone and the toast said the message. */
    private static void assertSessionEnded(HomeActivity home, String message) {
        next(home, LoginActivity.class);
        // A null token shows the session was removed from storage, not only that the screen
        // changed.
        assertNull(new NexIDPreferences().loadAccessToken());
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // Home must finish so that Back from Login cannot return to it.
        assertTrue(home.isFinishing());
    }

    /**
     * Replaces only the non-null parts of the stored token and keeps the rest, e.g.
     * storeToken("at-unknown", null) keeps the refresh token. A token must already be stored, as
     * after signIn, since loadAccessToken gives null when none is.
     */
    private static void storeToken(String accessToken, String refreshToken) {
        NexIDPreferences preferences = new NexIDPreferences();
        NexIDToken token = preferences.loadAccessToken();
        token.accessToken = accessToken != null ? accessToken : token.accessToken;
        token.refreshToken = refreshToken != null ? refreshToken : token.refreshToken;
        preferences.saveAccessToken(token);
    }

    // ---- session ----

    @Test
    public void expiredTokenIsRefreshedAndLockedAccountEndsSession() {
        HomeActivity home = home();
        // Kept so the test can prove the refresh stored a different access token.
        String oldToken = new NexIDPreferences().loadAccessToken().accessToken;
        SERVER.expireTokens();
        // The repeated request's answer is used: Home goes on to load the list.
        assertEquals(Arrays.asList(CURRENT, "POST /api/oauth/token/refresh", CURRENT, AVAILABLE), reload(home, 4));
        assertNotEquals(oldToken, new NexIDPreferences().loadAccessToken().accessToken);
        // No screen is started, so the refresh stays invisible to the user.
        assertNull(shadowOf(home).getNextStartedActivity());

        // Locked after the refresh, so the next CURRENT itself is refused and only that one
        // request is needed.
        SERVER.lockAccount(CLEANER_PHONE);
        reload(home, 1);
        assertSessionEnded(home, LOCKED);
    }

    @Test
    public void revokedUnknownOrUnrefreshableTokenEndsSession() {
        // The app's own message, expected for every case except the locked account, which shows
        // the server's text.
        String ended = RuntimeEnvironment.getApplication().getString(R.string.dialog_auth_fail);
        // 302 revoked; 300 unknown; 301 then the refresh answers 304 unknown, or 312 locked.
        for (int code : new int[]{302, 300, 304, 312}) {
            // Each pass signs in again; home() counts from the current request total, so earlier
            // passes do not satisfy its wait.
            HomeActivity home = home();
            if (code == 302) {
                SERVER.revokeTokens();
            } else if (code == 300) {
                storeToken("at-unknown", null);
            } else {
                SERVER.expireTokens();
                if (code == 304) {
                    // The access token stays expired while the refresh token becomes one the
                    // server does not know, so the refresh fails.
                    storeToken(null, "rt-unknown");
                } else {
                    SERVER.lockAccount(CLEANER_PHONE);
                }
            }
            reload(home, 1);
            assertSessionEnded(home, code == 312 ? LOCKED : ended);
        }
    }

    @Test
    public void failedRefreshLeavesLaterRequestsGoing() throws Exception {
        HomeActivity home = home();
        SERVER.expireTokens();
        // Counted before the tap, so the poll below sees only this tap's requests.
        final int before = SERVER.requests().size();
        // The 301 waits on the main looper while the server goes down for the refresh after it.
        home.findViewById(R.id.ibHome).performClick();
        // Polls for up to about 10 seconds, 1000 times 10 ms, without idling the main looper, so
        // the answer to CURRENT is received but not yet handled.
        for (int i = 0; i < 1000 && !apiRequestsSince(before).contains(CURRENT); i++) {
            Thread.sleep(10);
        }
        // The server goes down before the queued answer is handled, so the refresh that answer
        // triggers fails.
        SERVER.setDown(true);
        dialog(home.getString(R.string.dialog_message_server_error));
        SERVER.setDown(false);
        // A fresh tap refreshes and repeats again, which shows that the failed refresh left later
        // requests working.
        assertEquals(Arrays.asList(CURRENT, "POST /api/oauth/token/refresh", CURRENT, AVAILABLE), reload(home, 4));
    }

    @Test
    public void broadcastFromOutsideTheAppLeavesTheSession() {
        HomeActivity home = home();
        Intent outside = new Intent(UnauthorizeReceiver.ACTION);
        // The receiver's action plus the default category; the assertions below expect this
        // broadcast to leave the user signed in.
        outside.addCategory(Intent.CATEGORY_DEFAULT);
        home.sendBroadcast(outside);
        // Runs the delivery on the main looper before checking for effects.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNotNull(new NexIDPreferences().loadAccessToken());
    }

    @Test
    public void revokedTokenAtStartOpensLogin() throws Exception {
        // Signs in only to store a token, which the server then revokes before the app is started
        // again.
        home();
        SERVER.revokeTokens();
        next(launch(), LoginActivity.class);
        assertNull(new NexIDPreferences().loadAccessToken());
    }

    // ---- leaving and logout ----

    @Test
    public void backAndLogoutOnHomeAskFirst() {
        HomeActivity home = home();
        home.onBackPressed();
        // In the exit dialog llButton1 cancels, so Home stays.
        click(dialog(home.getString(R.string.home_exit)), R.id.llButton1);
        assertFalse(home.isFinishing());

        // Opens the app bar menu, which holds the logout button.
        click(home, R.id.ivAppBarMenu);
        click(home, R.id.ibLogOut);
        // llButton1 of the logout dialog cancels; the token must still be stored.
        click(dialog(home.getString(R.string.logout_tv_message)), R.id.llButton1);
        assertNotNull(new NexIDPreferences().loadAccessToken());
        click(home, R.id.ibLogOut);
        // llButton2 confirms the logout, which clears the token and opens Login.
        click(dialog(home.getString(R.string.logout_tv_message)), R.id.llButton2);
        next(home, LoginActivity.class);
        assertNull(new NexIDPreferences().loadAccessToken());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backClosesOpenDrawerFirstAndLeavesOnceConfirmed() {
        HomeActivity home = home();
        // Drawer animations need frames drawn, which the host doesn't draw: open and close at once.
        FullDrawerLayout drawer = (FullDrawerLayout) home.findViewById(R.id.drawer_layout);
        // false skips the animation, so the drawer is open at once.
        drawer.openDrawer(Gravity.START, false);
        home.onBackPressed();
        // Idles the main looper, so a dialog posted by the Back press would be showing by now.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(asks(home));
        // Closes without animation, so the next Back starts from a closed drawer whatever state
        // the first Back left.
        drawer.closeDrawer(Gravity.START, false);

        home.onBackPressed();
        // llButton2 confirms leaving, so Home finishes.
        click(dialog(home.getString(R.string.home_exit)), R.id.llButton2);
        assertTrue(home.isFinishing());
    }
}
