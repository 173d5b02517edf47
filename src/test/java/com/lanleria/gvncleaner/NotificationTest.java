/*
 * Tests the notification list screen, and push messages sent through the stub PushService, against
 * the shared stub SERVER. The list tests open NotificationActivity from home and check rows,
 * deletes, paging, refresh, failed requests, and where each row tap leads, by reading the started
 * intent and BaseActivity.transitData. The push tests send a JSON body to a cleaner's alias and
 * check the popup fragment on HomeActivity: its text, where a tap leads, the swipe that closes it,
 * the ringtone it asks for, and which screens reload. RingtoneRequests replaces
 * RingtoneManager.getRingtone for the whole class, so every sound request is recorded and none is
 * played.
 */
package com.lanleria.gvncleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.lanleria.gvncleaner.adapter.NotificationSwipeAdapter;
import com.lanleria.gvncleaner.application.GVNGlobalStorage;
import com.lanleria.gvncleaner.mvp.activities.booking.BookingDetailActivity;
import com.lanleria.gvncleaner.mvp.activities.booking.HistoryDetailActivity;
import com.lanleria.gvncleaner.mvp.activities.general.HomeActivity;
import com.lanleria.gvncleaner.mvp.activities.general.ShowWebviewActivity;
import com.lanleria.gvncleaner.mvp.activities.notification.NotificationActivity;
import com.lanleria.gvncleaner.mvp.activities.root.BaseActivity;
import com.lanleria.gvncleaner.mvp.activities.user.LoginActivity;
import com.lanleria.gvncleaner.mvp.fragment.notification.PopupNotificationFragment;
import com.lanleria.gvncleaner.mvp.model.usual.booking.Current;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.push.PushService;

/** The notification list and incoming push. */
@Config(shadows = NotificationTest.RingtoneRequests.class)
public class NotificationTest extends AppTestBase {
    /** NexID uid of CLEANER_PHONE, the alias its pushes go to. */
    private static final String CLEANER_ID = "CL-01";
    /** Seeded cleaner with the current job BK-3001 and the sound setting off. */
    private static final String BUSY_PHONE = "0987654321";
    /**
     * The alias for BUSY_PHONE's pushes, used the way CLEANER_ID is used for CLEANER_PHONE.
     */
    private static final String BUSY_ID = "CL-03";
    /**
     * These strings are compared exactly by count(), so method, path, query order and page size
     * must match what SERVER records.
     */
    private static final String AVAILABLE = "GET /api/v1/bookings/available?page=1&size=10";
    private static final String NOTIFICATIONS_PAGE_1 = "GET /api/v1/notifications?page=1&size=20";

    /** Records the ringtones the app asks for; the host plays none. */
    @Implements(RingtoneManager.class)
    public static class RingtoneRequests {
        /**
         * Static, so it outlives each test. noDeviceBound clears it before every test.
         */
        static final List<Uri> requested = new ArrayList<>();

        @Implementation
        protected static Ringtone getRingtone(Context context, Uri uri) {
            requested.add(uri);
            // Returning null records the request but hands the app no Ringtone.
            return null;
        }
    }

    @Before
    public void noDeviceBound() {
        // Unbinding both aliases makes push() return false until a test signs in. Otherwise a
        // device bound by an earlier test would still take pushes where a test expects none.
        PushService.getInstance().unbind(CLEANER_ID);
        PushService.getInstance().unbind(BUSY_ID);
        RingtoneRequests.requested.clear();
    }

    // ---- notification list ----

    @Test
    public void notificationsListOpenAndDelete() {
        HomeActivity home = signIn(CLEANER_PHONE, CLEANER_PASSWORD);
        NotificationActivity list = openNotifications(home);
        // CLEANER_PHONE starts with 6 notifications, NT-01 first.
        assertEquals(6, adapter(list).getItemCount());
        assertEquals("NT-01", adapter(list).getItem(0).uid);
        assertEquals("Có việc mới", ((TextView) row(list, 0).findViewById(R.id.tvTitle)).getText().toString());

        // Deleting reloads from SERVER, so the list drops to 5 rows and NT-02 moves to the top.
        row(list, 0).findViewById(R.id.lnRemove).performClick();
        waitFor("the reloaded list", () -> adapter(list) != null && adapter(list).getItemCount() == 5);
        assertTrue(SERVER.requests().contains("DELETE /api/v1/notifications/NT-01"));
        assertEquals("NT-02", adapter(list).getItem(0).uid);

        // NT-03 (now row 1) is news_raw: its page is loaded by id.
        row(list, 1).findViewById(R.id.rlItem).performClick();
        next(list, ShowWebviewActivity.class);
        assertEquals("NT-03", BaseActivity.transitData.get("TYPE_WEBVIEW_NOTIFICATION_LOAD_HTML"));
        // Opening a row also marks it read in the adapter.
        assertTrue(adapter(list).getItem(1).isRead);
    }

    @Test
    public void rowsOpenTheirTargetOnceUntilBack() {
        NotificationActivity list = openNotifications(signIn(CLEANER_PHONE, CLEANER_PASSWORD));
        // NT-05, system_news, opens nothing and leaves the next tap free.
        row(list, 4).findViewById(R.id.rlItem).performClick();
        // No intent was started, so the next tap below is not blocked.
        assertNull(shadowOf(list).getNextStartedActivity());
        // NT-04, news_article: the message is the page's address.
        row(list, 3).findViewById(R.id.rlItem).performClick();
        Intent article = shadowOf(list).getNextStartedActivity();
        assertEquals(ShowWebviewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("https://news.cleaner.example/articles/window-cleaning-tips", BaseActivity.transitData.get("TYPE_WEBVIEW_NOTIFICATION"));

        // A second tap before coming back opens nothing.
        row(list, 2).findViewById(R.id.rlItem).performClick();
        // Once a row has opened a screen, further taps do nothing until the screen is resumed.
        assertNull(shadowOf(list).getNextStartedActivity());

        // Back on the list, rows open again: a booking row opens its booking.
        comeBack(list);
        row(list, 0).findViewById(R.id.rlItem).performClick();
        assertEquals(BookingDetailActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals("BK-1001", BaseActivity.transitData.get("TRANSIT_DATA_BOOKING_ID"));
        comeBack(list);
        // Row 5 is the last of the six. Its booking opens in HistoryDetailActivity instead of
        // BookingDetailActivity.
        row(list, 5).findViewById(R.id.rlItem).performClick();
        assertEquals(HistoryDetailActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals("BK-0904", BaseActivity.transitData.get("TRANSIT_DATA_BOOKING_ID"));
    }

    @Test
    public void pagingAndRefresh() {
        // 6 seeded plus 15 added makes 21, one more than the page size of 20.
        NotificationActivity list = openTwoPagesOfNotifications();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rvNotification);
        // Page 1 is full and shows no loading row yet.
        assertEquals(20, adapter(list).getItemCount());

        // Scrolling to the last row of a full page loads page 2, which replaces the loading row.
        rv.scrollToPosition(19);
        // A null uid at position 20 would still be the loading row. Page 2 holds the single oldest
        // notification, NT-P14.
        waitFor("page 2", () -> adapter(list).getItemCount() == 21 && adapter(list).getItem(20).uid != null);
        assertTrue(SERVER.requests().contains("GET /api/v1/notifications?page=2&size=20"));
        assertEquals("NT-P14", adapter(list).getItem(20).uid);

        // Pull to refresh starts again from page 1 with what the server has now.
        SERVER.addNotification(notification("NT-NEW", CLEANER_ID, "booking_new", "BK-1002", System.currentTimeMillis()));
        ((SwipeRefreshLayout.OnRefreshListener) list).onRefresh();
        // Refresh keeps only page 1 again, so the count is 20 and not 22. NT-NEW carries the
        // current time, so it sorts first.
        waitFor("page 1 again", () -> adapter(list).getItemCount() == 20 && "NT-NEW".equals(adapter(list).getItem(0).uid));
        assertFalse(((SwipeRefreshLayout) list.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    @Test
    public void failedPageAndRefreshLeaveTheListUsable() {
        NotificationActivity list = openTwoPagesOfNotifications();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rvNotification);
        String failed = list.getString(R.string.dialog_message_server_error);
        // Page 2 fails: once the error is closed the loading row is gone and the next scroll to
        // the end asks for page 2 again.
        SERVER.setDown(true);
        rv.scrollToPosition(19);
        // With SERVER down, reaching the end asks for page 2 and gets the server-error popup,
        // which llButton1 closes.
        click(dialog(failed), R.id.llButton1);
        // Back to 20 rows: the loading row was removed when the page failed.
        assertEquals(20, adapter(list).getItemCount());
        SERVER.setDown(false);
        // Scrolling away and idling lets the next scroll reach the last row afresh, which is what
        // asks for page 2 again.
        rv.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        rv.scrollToPosition(19);
        waitFor("page 2", () -> adapter(list).getItemCount() == 21 && "NT-P14".equals(adapter(list).getItem(20).uid));

        // A failed pull stops the spinner.
        SERVER.setDown(true);
        ((SwipeRefreshLayout.OnRefreshListener) list).onRefresh();
        // A failed pull shows the same error popup, and the spinner must be off once the popup is
        // closed.
        click(dialog(failed), R.id.llButton1);
        assertFalse(((SwipeRefreshLayout) list.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    @Test
    public void deletingTheLastShowsTheEmptyView() {
        NotificationActivity list = openNotifications(signIn(BUSY_PHONE, "secret789"));
        // The busy cleaner has exactly one notification, so one delete empties the list.
        assertEquals(1, adapter(list).getItemCount());
        row(list, 0).findViewById(R.id.lnRemove).performClick();
        View empty = list.findViewById(R.id.llNotNotification);
        waitFor("the empty view", () -> empty.getVisibility() == View.VISIBLE);
        // The empty view replaces the RecyclerView; the two are never shown together.
        assertEquals(View.GONE, list.findViewById(R.id.rvNotification).getVisibility());
        // Tapping the empty view asks again.
        int asked = count(NOTIFICATIONS_PAGE_1);
        empty.performClick();
        waitFor("another page 1", () -> count(NOTIFICATIONS_PAGE_1) == asked + 1 && empty.getVisibility() == View.VISIBLE);
    }

    // ---- incoming push ----

    @Test
    public void pushedBookingShowsPopupAndOpensIt() {
        HomeActivity home = signIn(CLEANER_PHONE, CLEANER_PASSWORD);
        // Waiting for the first available-list load makes a count of 2 below mean a reload caused
        // by the push.
        waitFor("the available bookings", () -> count(AVAILABLE) == 1);
        // push() returns true only when the alias reached a bound device, here the one bound at
        // sign-in.
        assertTrue(push(CLEANER_ID, "booking_new", "BK-1003", "NT-20", "Có việc mới", "Việc BK1003 đang chờ nhận."));
        PopupNotificationFragment popup = waitForPopup(home);
        assertEquals("Có việc mới", ((TextView) popup.getView().findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Việc BK1003 đang chờ nhận.", ((TextView) popup.getView().findViewById(R.id.tvMessage)).getText().toString());
        waitFor("the list reloaded", () -> count(AVAILABLE) == 2);
        // The first recorded sound request is for the default notification ringtone.
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), RingtoneRequests.requested.get(0));

        tap(popup.getView().findViewById(R.id.rlContent));
        next(home, BookingDetailActivity.class);
        assertEquals("BK-1003", BaseActivity.transitData.get("TRANSIT_DATA_BOOKING_ID"));
        // Tapping the popup both opens its target and removes the popup.
        assertNull(popupOf(home));
    }

    @Test
    public void popupTapOpensTheTargetOfEachType() {
        HomeActivity home = signIn(CLEANER_PHONE, CLEANER_PASSWORD);
        // The columns are indexed c[0] to c[4] below. For news_raw, the id loaded is the
        // notification_id NT-30, not the eid.
        String[][] cases = {
                // type, eid, target, transit key, transit value
                {"booking_cancel", "BK-0904", HistoryDetailActivity.class.getName(), "TRANSIT_DATA_BOOKING_ID", "BK-0904"},
                {"booking_rate_comment", "BK-0903", HistoryDetailActivity.class.getName(), "TRANSIT_DATA_BOOKING_ID", "BK-0903"},
                {"system_news", "https://news.cleaner.example/system/holiday-schedule", ShowWebviewActivity.class.getName(), "TYPE_WEBVIEW_NOTIFICATION", "https://news.cleaner.example/system/holiday-schedule"},
                {"booking_will_start", "BK-1001", HomeActivity.class.getName(), "TRANSIT_DATA_BOOKING_ID", "BK-1001"},
                {"news_raw", "", ShowWebviewActivity.class.getName(), "TYPE_WEBVIEW_NOTIFICATION_LOAD_HTML", "NT-30"},
                {"news_article", "", ShowWebviewActivity.class.getName(), "TYPE_WEBVIEW_NOTIFICATION", "https://news.cleaner.example/a"},
        };
        for (String[] c : cases) {
            // For news_article the message is sent as the page address, as in the list test.
            assertTrue(push(CLEANER_ID, c[0], c[1], "NT-30", "Tin", c[0].equals("news_article") ? "https://news.cleaner.example/a" : "Nội dung"));
            tap(waitForPopup(home).getView().findViewById(R.id.rlContent));
            Intent started = shadowOf(home).getNextStartedActivity();
            // Passing c[0] as the message names the failing type.
            assertNotNull(c[0], started);
            assertEquals(c[0], c[2], started.getComponent().getClassName());
            assertEquals(c[0], c[4], BaseActivity.transitData.get(c[3]));
        }
    }

    @Test
    public void popupClosesOnSwipeUpOnly() {
        HomeActivity home = signIn(CLEANER_PHONE, CLEANER_PASSWORD);
        push(CLEANER_ID, "booking_new", "BK-1003", "NT-20", "Có việc mới", "BK1003");
        View content = waitForPopup(home).getView().findViewById(R.id.rlContent);
        // Positive dy drags downward, and that keeps the popup. Only the upward swipe below closes
        // it.
        swipe(content, 0, 200);
        assertNotNull("a swipe down leaves it", popupOf(home));
        swipe(content, 0, -200);
        waitFor("the popup closed", () -> popupOf(home) == null);
        // Closing by swipe opens no screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void soundFollowsTheSettingAndHomeFollowsTheCurrentJob() {
        // The busy cleaner has the sound off; a cancel of the current job ends it and shows the list.
        HomeActivity home = signIn(BUSY_PHONE, "secret789");
        // The job and the status fragment load after sign-in, so the test waits for both before
        // pushing.
        waitFor("the current job", () -> home.statusBookingFragment != null && GVNGlobalStorage.getInstance().current != null);
        // Holding this Current object lets the test see its status after the app has dropped the
        // job.
        Current job = GVNGlobalStorage.getInstance().current;
        int loads = count(AVAILABLE);
        assertTrue(push(BUSY_ID, "booking_cancel", "BK-3001", "NT-22", "Việc bị hủy", "BK3001"));
        // The list has reloaded and the status fragment is gone, meaning home has switched from
        // the job to the available list.
        waitFor("the list", () -> count(AVAILABLE) > loads && home.statusBookingFragment == null);
        // The cancel push sets status 5 on the app's own booking object.
        assertEquals(5, job.booking.bookingStatus);
        assertNotNull(popupOf(home));
        // The sound setting is off for this cleaner, so the cancel push asks for no ringtone.
        assertTrue(RingtoneRequests.requested.isEmpty());
    }

    @Test
    public void notificationsReloadOnBookingPushesOnly() {
        NotificationActivity list = openNotifications(signIn(CLEANER_PHONE, CLEANER_PASSWORD));
        // Baseline of page 1 loads, so the final check counts only reloads caused by the pushes.
        int loads = count(NOTIFICATIONS_PAGE_1);
        // The news item is added on SERVER but its push reloads nothing, so it first appears with
        // the later reload.
        SERVER.addNotification(notification("NT-23", CLEANER_ID, "news_raw", "", System.currentTimeMillis()));
        assertTrue(push(CLEANER_ID, "news_raw", "", "NT-23", "Tin", "<p>x</p>"));

        SERVER.addNotification(notification("NT-24", CLEANER_ID, "booking_cancel", "BK-0905", System.currentTimeMillis() + 1));
        assertTrue(push(CLEANER_ID, "booking_cancel", "BK-0905", "NT-24", "Việc bị hủy", "BK0905"));
        // 6 seeded plus NT-23 and NT-24 makes 8. NT-24's createdAt is one millisecond later, so it
        // sorts first.
        waitFor("the reloaded list", () -> adapter(list).getItemCount() == 8 && "NT-24".equals(adapter(list).getItem(0).uid));
        // Only the booking push added a page 1 request.
        assertEquals("news reloads nothing", loads + 1, count(NOTIFICATIONS_PAGE_1));
    }

    @Test
    public void pushesStopAtLogoutAndUnauthorized() {
        HomeActivity home = signIn(CLEANER_PHONE, CLEANER_PASSWORD);
        // Only CLEANER_PHONE signed in, so BUSY_ID has no bound device.
        assertFalse("nobody signed in as the other cleaner here", push(BUSY_ID, "booking_new", "BK-1003", "NT-25", "t", "m"));
        home.findViewById(R.id.ibLogOut).performClick();
        // llButton2 confirms the logout dialog, after which the app moves to LoginActivity and
        // pushes to CLEANER_ID no longer arrive.
        ShadowDialog.getLatestDialog().findViewById(R.id.llButton2).performClick();
        next(home, LoginActivity.class);
        assertFalse(push(CLEANER_ID, "booking_new", "BK-1003", "NT-26", "t", "m"));

        // A revoked session ends on the next request, and so do its pushes.
        HomeActivity again = signIn(CLEANER_PHONE, CLEANER_PASSWORD);
        // Tokens revoked on SERVER make the next request, opening notifications, fail, which sends
        // the app to LoginActivity.
        SERVER.revokeTokens();
        again.findViewById(R.id.ivAppbarNotification).performClick();
        NotificationActivity list = next(again, NotificationActivity.class);
        next(list, LoginActivity.class);
        assertFalse(push(CLEANER_ID, "booking_new", "BK-1003", "NT-27", "t", "m"));
    }

    // ---- Helpers ----

    private static NotificationActivity openNotifications(HomeActivity home) {
        home.findViewById(R.id.ivAppbarNotification).performClick();
        NotificationActivity list = next(home, NotificationActivity.class);
        // An empty answer shows the empty view instead of setting an adapter, so either one ends
        // the wait.
        waitFor("the notifications", () -> adapter(list) != null || list.findViewById(R.id.llNotNotification).getVisibility() == View.VISIBLE);
        return list;
    }

    /** 21 notifications in all, NT-P14 last: the list opens on a full page 1 of 20. */
    private static NotificationActivity openTwoPagesOfNotifications() {
        // createdAt drops by one per item, so NT-P0 is the newest of these and NT-P14 the oldest
        // of all 21.
        for (int i = 0; i < 15; i++) {
            SERVER.addNotification(notification("NT-P" + i, CLEANER_ID, "booking_new", "BK-1001", 1700000000000L - i));
        }
        return openNotifications(signIn(CLEANER_PHONE, CLEANER_PASSWORD));
    }

    private static NotificationSwipeAdapter adapter(NotificationActivity list) {
        return (NotificationSwipeAdapter) ((RecyclerView) list.findViewById(R.id.rvNotification)).getAdapter();
    }

    private static View row(NotificationActivity list, int position) {
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rvNotification);
        // A row far down has no view holder until the list scrolls there and the looper runs.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static JsonObject notification(String uid, String userId, String type, String subjectId, long createdAt) {
        JsonObject n = new JsonObject();
        n.addProperty("uid", uid);
        n.addProperty("userId", userId);
        n.addProperty("type", type);
        n.addProperty("subjectId", subjectId);
        // Title and message both copy the uid, so a row's text identifies it.
        n.addProperty("title", uid);
        n.addProperty("message", uid);
        n.addProperty("isRead", false);
        n.addProperty("status", 1);
        n.addProperty("createdAt", createdAt);
        return n;
    }

    /** Sends a NotificationBody through the push service, as the server does; true if it reached a device. */
    private static boolean push(String userId, String type, String eid, String id, String title, String message) {
        // The keys follow the NotificationBody fields the app reads from a push.
        JsonObject body = new JsonObject();
        body.addProperty("title", title);
        body.addProperty("message", message);
        body.addProperty("eid", eid);
        body.addProperty("type", type);
        body.addProperty("notification_id", id);
        body.addProperty("created_date", System.currentTimeMillis());
        // Sent to the alias the user signs in with; the boolean tells whether any device received
        // it.
        return PushService.getInstance().send(userId, body.toString());
    }

    private static PopupNotificationFragment popupOf(HomeActivity home) {
        // Null while no popup is showing.
        return (PopupNotificationFragment) home.getSupportFragmentManager().findFragmentByTag(PopupNotificationFragment.TAG);
    }

    private static PopupNotificationFragment waitForPopup(HomeActivity home) {
        // The fragment is found by its tag before its view exists, so the wait also needs
        // getView().
        waitFor("the popup", () -> popupOf(home) != null && popupOf(home).getView() != null);
        return popupOf(home);
    }

    /** Pauses and resumes the screen, as coming back to it from the one it opened does. */
    private static void comeBack(BaseActivity activity) {
        // Pausing then resuming lets rows open screens again after a tap has blocked them.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    /**
     * Down and up at the same point 50 ms apart make a plain tap. The 400 ms of idle lets the
     * click and any work it posts run.
     */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** A quick drag from (100, 250) by (dx, dy), which the popup's gesture filter takes as a fling. */
    private static void swipe(View view, int dx, int dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 250, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100 + dx * i / 4f, 250 + dy * i / 4f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100 + dx, 250 + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * Counts exact matches only, so a request with another page or size is not counted.
     */
    private static int count(String request) {
        int n = 0;
        for (String r : SERVER.requests()) {
            if (r.equals(request)) {
                n++;
            }
        }
        return n;
    }
}
