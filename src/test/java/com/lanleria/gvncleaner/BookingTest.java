/*
 * Drives the booking screens end to end under Robolectric against the shared stub server. Each
 * test signs in through the login screen, waits for Home's list, taps rows and buttons, and then
 * checks both the views and the bookings or request log on the server. The private helpers follow
 * one pattern: they run the main looper until a list, dialog or text is in place before reading or
 * tapping it. This matters because Volley's answers and ButterKnife's click re-enabling both
 * arrive as posted main-thread work. The base class resets the server before each test, so changes
 * made here with updateBooking or addBooking last for that test only.
 */
package com.lanleria.gvncleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanleria.gvncleaner.adapter.BookingHistoryAdapter;
import com.lanleria.gvncleaner.adapter.HomeAdapter;
import com.lanleria.gvncleaner.mvp.activities.booking.BookingDetailActivity;
import com.lanleria.gvncleaner.mvp.activities.booking.HistoryDetailActivity;
import com.lanleria.gvncleaner.mvp.activities.general.HomeActivity;
import com.lanleria.gvncleaner.mvp.fragment.booking.HomeFragment;
import com.lanleria.gvncleaner.mvp.model.usual.booking.BookingDetails;
import com.lanleria.gvnnexxid.views.indicator.drawer.FullDrawerLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.push.PushService;

/** The available bookings on Home, a booking's detail and accept, the history. */
public class BookingTest extends AppTestBase {

    /** The list from the server, the unread badge, the drawer with the cleaner, pull to refresh. */
    @Test
    public void homeListsAvailableBookings() {
        // Signing in ends on Home, whose fragment loads page 1 of the available bookings; the seed
        // gives four rows.
        HomeActivity home = signIn(CLEANER_PHONE, CLEANER_PASSWORD);
        RecyclerView list = list(home, HomeAdapter.class, 4);
        assertEquals(home.getString(R.string.home_tv_top_title), text(home, R.id.tvAppbarTitle));
        assertEquals("3", text(home, R.id.tvNotificationBadge));
        assertRow(list, 0, "12 Nguyễn Thị Minh Khai", "2h30", "250,000 VND");
        assertRow(list, 1, "45 Lê Văn Sỹ", "1h30", "150,000 VND");
        // A tap on a row while the changed list waits for its layout opens nothing.
        View first = row(list, 0);
        // notifyDataSetChanged leaves every holder without a known adapter position until the next
        // layout, so the stale row still handles the click (performClick is true) but no screen is
        // started.
        list.getAdapter().notifyDataSetChanged();
        assertTrue(first.performClick());
        assertNull(shadowOf(home).getNextStartedActivity());

        FullDrawerLayout drawer = (FullDrawerLayout) home.findViewById(R.id.drawer_layout);
        // The menu tap only starts the drawer's slide; frames() draws enough frames for it to
        // settle before isDrawerOpen is checked.
        tap(home.findViewById(R.id.ivAppBarMenu));
        frames(home);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals("Nguyễn Thị Lan", text(home, R.id.tvUserName));
        tap(home.findViewById(R.id.ibClose));
        frames(home);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        // The customer cancels BK-1001; a pull brings the list up to date.
        SERVER.updateBooking("BK-1001", fields("bookingStatus", 5));
        pull(home);
        // Three rows remain, and the former second row is now first.
        list = list(home, HomeAdapter.class, 3);
        assertRow(list, 0, "45 Lê Văn Sỹ", "1h30", "150,000 VND");
    }

    /** A row opens its booking; accepting, once confirmed, makes it the current job. */
    @Test
    public void bookingDetailAndAccept() {
        HomeActivity home = signIn(CLEANER_PHONE, CLEANER_PASSWORD);
        // Row 1 is opened first to see a booking without a note, for which the detail shows the
        // popup_note_blank string.
        tap(row(list(home, HomeAdapter.class, 4), 1));
        BookingDetailActivity detail = next(home, BookingDetailActivity.class);
        // The detail loads its booking itself, so the code field fills only once that answer is
        // delivered; the uid BK-1002 shows as code BK1002.
        waitFor("BK1002", () -> "BK1002".equals(text(detail, R.id.tvCodeContent)));
        assertEquals("150,000 VND", text(detail, R.id.tvPayMoneyContent));
        assertEquals(home.getString(R.string.popup_note_blank), text(detail, R.id.tvNote));
        tap(detail.findViewById(R.id.ivBack));
        assertTrue(detail.isFinishing());

        tap(row(list(home, HomeAdapter.class, 4), 0));
        BookingDetailActivity first = next(home, BookingDetailActivity.class);
        waitFor("BK1001", () -> "BK1001".equals(text(first, R.id.tvCodeContent)));
        assertEquals("12 Nguyễn Thị Minh Khai", text(first, R.id.tvAddress));
        assertEquals("2h30", text(first, R.id.tvTimeRangeContent));
        assertEquals("250,000 VND", text(first, R.id.tvPayMoneyContent));
        assertEquals("Nhà có chó nhỏ", text(first, R.id.tvNote));
        assertEquals("Giúp việc theo giờ", text(first, R.id.tvTypeHouse));
        RecyclerView services = (RecyclerView) first.findViewById(R.id.rvBookingDetail);
        // Idling lets the services list lay out, so holders exist for positions 0 and 1; before
        // that, findViewHolderForAdapterPosition gives null.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Dọn dẹp nhà", text(services.findViewHolderForAdapterPosition(0).itemView, R.id.tvTitle));
        assertEquals("Lau kính", text(services.findViewHolderForAdapterPosition(1).itemView, R.id.tvTitle));

        // The accept button opens a confirm dialog whose llButton2 confirms; llButton1 cancels, as
        // acceptIsConfirmedAndATakenBookingClosesTheDetail shows.
        tap(first.findViewById(R.id.lnReceiveBooking));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.llButton2));
        // A confirmed accept starts a new Home that shows BK1001 as the current job. The server
        // then holds status 2 and the signed-in cleaner's id CL-01, and the first Home has been
        // finished.
        HomeActivity again = next(first, HomeActivity.class);
        waitFor("the current job", () -> "BK1001".equals(text(again, R.id.tvBookId)));
        assertEquals(2, SERVER.bookingStatus("BK-1001"));
        assertEquals("CL-01", SERVER.booking("BK-1001").get("cleanerId").getAsString());
        assertTrue(home.isFinishing());
    }

    /** The drawer opens the history; its rows open the detail of a rated and a cancelled job. */
    @Test
    public void historyAndHistoryDetail() {
        HomeActivity home = signIn(CLEANER_PHONE, CLEANER_PASSWORD);
        list(home, HomeAdapter.class, 4);
        tap(home.findViewById(R.id.ivAppBarMenu));
        tap(home.findViewById(R.id.ibJobHistory));
        // Opening the history swaps Home's content: the same rvHistory now holds a
        // BookingHistoryAdapter with the six seeded jobs, and the notification icon is gone.
        RecyclerView list = list(home, BookingHistoryAdapter.class, 6);
        assertEquals(home.getString(R.string.history_tv_top_title), text(home, R.id.tvAppbarTitle));
        assertEquals(View.GONE, home.findViewById(R.id.ivAppbarNotification).getVisibility());
        assertRow(list, 0, "208 Nguyễn Hữu Cảnh", "2h30", "350,000 VND");
        // Row 0 keeps the space of its status mark but hides it (INVISIBLE), while row 1 shows its
        // mark.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.ivStatus).getVisibility());
        assertRow(list, 1, "45 Lê Văn Sỹ", "2h", "250,000 VND");
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.ivStatus).getVisibility());
        // A recycled row that showed BK-0903's start shows none for BK-0905, which never started.
        BookingHistoryAdapter history = (BookingHistoryAdapter) list.getAdapter();
        // The holder is created and bound by hand and never attached to the list, so binding
        // position 2 and then 0 into it repeats what recycling does without any scrolling.
        RecyclerView.ViewHolder recycled = history.createViewHolder(list, 0);
        history.bindViewHolder(recycled, 2);
        history.bindViewHolder(recycled, 0);
        assertEquals("", text(recycled.itemView, R.id.tvTimeBegin));
        // This is the same stale-position check as on Home; the idle afterwards lets the layout
        // run before any row is tapped again.
        View first = row(list, 0);
        history.notifyDataSetChanged();
        assertTrue(first.performClick());
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();

        // Row 2 is the rated job: its detail shows the rating block and hides the status mark.
        tap(row(list, 2));
        HistoryDetailActivity rated = next(home, HistoryDetailActivity.class);
        waitFor("BK0903", () -> "BK0903".equals(text(rated, R.id.tvCodeContent)));
        assertEquals("Phạm Quốc Bảo", text(rated, R.id.tvNameAccept));
        assertEquals("200,000 VND", text(rated, R.id.tvPayMoneyContent));
        assertEquals(View.VISIBLE, rated.findViewById(R.id.rlRate).getVisibility());
        assertEquals("4/5", text(rated, R.id.tvNoteRate));
        assertEquals("Tốt", text(rated, R.id.tvNoteComment));
        assertEquals(View.GONE, rated.findViewById(R.id.ivStatus).getVisibility());
        tap(rated.findViewById(R.id.ivBack));

        // Row 1 is the cancelled job: its detail shows the status mark and hides the rating block.
        tap(row(list, 1));
        HistoryDetailActivity cancelled = next(home, HistoryDetailActivity.class);
        waitFor("BK0904", () -> "BK0904".equals(text(cancelled, R.id.tvCodeContent)));
        assertEquals(View.VISIBLE, cancelled.findViewById(R.id.ivStatus).getVisibility());
        assertEquals(View.GONE, cancelled.findViewById(R.id.rlRate).getVisibility());
        // An answer without a booking hides the status blocks.
        cancelled.setData(new BookingDetails());
        assertEquals(View.GONE, cancelled.findViewById(R.id.ivStatus).getVisibility());

        // The history list rebuilt by the system, as after a rotation, asks for the history again.
        FragmentManager fragments = home.getSupportFragmentManager();
        // The request log's size is taken before the swap, so the wait looks only at requests made
        // afterwards; the history was already fetched once.
        int before = SERVER.requests().size();
        // The new fragment gets only the old one's arguments, as a system rebuild would give it,
        // and commitNow attaches it synchronously before the wait starts.
        fragments.beginTransaction().replace(R.id.flHome, Fragment.instantiate(home, HomeFragment.class.getName(),
                fragments.findFragmentById(R.id.flHome).getArguments())).commitNow();
        waitFor("the history again", () -> SERVER.requests().subList(before, SERVER.requests().size())
                .contains("GET /api/v1/bookings/history?page=1&size=10"));
    }

    /** The detail's rules: a booking whose address is missing shows none in the list and a placeholder in its detail. */
    @Test
    public void bookingWithoutAddressShowsThePlaceholder() {
        JsonObject booking = SERVER.booking("BK-1002");
        booking.addProperty("uid", "BK-2001");
        booking.addProperty("bookingCode", "BK2001");
        // A start 60000 ms before BK-1001's puts the new booking ahead of it, and it shows as row
        // 0 below.
        booking.addProperty("startTime", SERVER.booking("BK-1001").get("startTime").getAsLong() - 60000);
        booking.remove("address");
        SERVER.addBooking(booking);
        HomeActivity home = signIn(CLEANER_PHONE, CLEANER_PASSWORD);
        RecyclerView list = list(home, HomeAdapter.class, 5);
        // Row 0 has an empty address text and keeps the 1h30 and 150,000 VND it copied from
        // BK-1002.
        assertRow(list, 0, "", "1h30", "150,000 VND");
        tap(row(list, 0));
        BookingDetailActivity detail = next(home, BookingDetailActivity.class);
        waitFor("BK2001", () -> "BK2001".equals(text(detail, R.id.tvCodeContent)));
        assertEquals(home.getString(R.string.history_address_nodata), text(detail, R.id.tvAddress));
    }

    /** The list's rules: pages of 10 load on scroll until a short page; an empty list shows a view that reloads. */
    @Test
    public void availableListPagingAndEmptyView() {
        // Eight added bookings plus the four seeded make twelve: page 1 holds ten and page 2 the
        // remaining two.
        addBookings(8);
        HomeActivity home = signIn(CLEANER_PHONE, CLEANER_PASSWORD);
        RecyclerView list = list(home, HomeAdapter.class, 10);
        assertFalse(requested("page=2"));
        list.scrollToPosition(9);
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 12);
        assertTrue(requested("available?page=2&size=10"));
        // Page 2 brought 2 rows, fewer than 10, so scrolling to its last row (position 11) asks
        // for no page 3.
        list.scrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(requested("page=3"));
        // A booking_new push reloads from page 1, as a pull does: each booking once.
        assertTrue(PushService.getInstance().send("CL-01", "{\"type\": \"booking_new\", \"eid\": \"BK-2001\"}"));
        waitFor("page 1 again", () -> list.getAdapter().getItemCount() == 10);

        // Status 5 on all twelve bookings empties the available list, so the pull ends on the
        // flNoData view.
        for (String uid : new String[]{"BK-1001", "BK-1002", "BK-1003", "BK-1004"}) {
            SERVER.updateBooking(uid, fields("bookingStatus", 5));
        }
        for (int i = 1; i <= 8; i++) {
            SERVER.updateBooking("BK-200" + i, fields("bookingStatus", 5));
        }
        pull(home);
        View noData = home.findViewById(R.id.flNoData);
        waitFor("the empty view", () -> noData.getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.home_tv_no_data), text(home, R.id.tvNoData));

        // Status 0 makes BK-1003 available again; a tap on the empty view reloads, and the single
        // row takes the empty view's place.
        SERVER.updateBooking("BK-1003", fields("bookingStatus", 0));
        tap(noData);
        assertRow(list(home, HomeAdapter.class, 1), 0, "208 Nguyễn Hữu Cảnh", "2h", "200,000 VND");
        assertEquals(View.GONE, noData.getVisibility());
    }

    /** The list's rules: after a full last page, the empty page that follows ends paging. */
    @Test
    public void anEmptyPageEndsPaging() {
        // Six added plus four seeded make exactly ten, a full page 1, so scrolling to row 9 still
        // asks for page 2, which comes back empty.
        addBookings(6);
        HomeActivity home = signIn(CLEANER_PHONE, CLEANER_PASSWORD);
        RecyclerView list = list(home, HomeAdapter.class, 10);
        list.scrollToPosition(9);
        // The wait needs both the logged request and the count still at 10, so the empty answer
        // has been handled before scrolling on.
        waitFor("the empty page 2", () -> requested("available?page=2&size=10") && list.getAdapter().getItemCount() == 10);
        // Scrolling back to 0 and down to 9 again repeats the trigger that asked for page 2; no
        // page=3 request shows that the empty page ended paging.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(requested("page=3"));
    }

    /** The detail's rules: cancelling the confirm sends nothing; a booking taken meanwhile (515) closes the detail. */
    @Test
    public void acceptIsConfirmedAndATakenBookingClosesTheDetail() {
        HomeActivity home = signIn(CLEANER_PHONE, CLEANER_PASSWORD);
        tap(row(list(home, HomeAdapter.class, 4), 0));
        BookingDetailActivity detail = next(home, BookingDetailActivity.class);
        waitFor("BK1001", () -> "BK1001".equals(text(detail, R.id.tvCodeContent)));

        tap(detail.findViewById(R.id.lnReceiveBooking));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // llButton1 dismisses the confirm dialog: no logged request contains "accept", and the
        // detail stays open.
        tap(confirm.findViewById(R.id.llButton1));
        assertFalse(confirm.isShowing());
        assertFalse(requested("accept"));
        assertFalse(detail.isFinishing());

        // On the server BK-1001 now has status 2 with CL-03 as its cleaner. The accept that
        // follows is refused, the detail finishes without starting Home, and the booking keeps
        // CL-03.
        SERVER.updateBooking("BK-1001", fields("bookingStatus", 2, "cleanerId", "CL-03"));
        tap(detail.findViewById(R.id.lnReceiveBooking));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.llButton2));
        waitFor("the detail to close", detail::isFinishing);
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals("CL-03", SERVER.booking("BK-1001").get("cleanerId").getAsString());
    }

    // ---- helpers ----

    /** Waits until Home's list holds the given adapter with count rows, and lays them out. */
    private static RecyclerView list(Activity home, Class<?> adapter, int count) {
        // The view is looked up again on each pass because Home's content can be replaced while
        // loading. The adapter class tells the available list from the history, since both use
        // rvHistory.
        waitFor(count + " rows", () -> {
            RecyclerView list = (RecyclerView) home.findViewById(R.id.rvHistory);
            return list != null && adapter.isInstance(list.getAdapter()) && list.getAdapter().getItemCount() == count
                    && list.getVisibility() == View.VISIBLE;
        });
        // A last idle lays the rows out, so row() and assertRow find holders for the visible
        // positions.
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) home.findViewById(R.id.rvHistory);
    }

    /** Available bookings BK-2001.. like BK-1002, a day apart after it. */
    private static void addBookings(int count) {
        // Copy i gets uid BK-200i and code BK200i, and a start i times 86400000 ms after
        // BK-1002's; for example, i = 3 gives BK-2003 starting 259200000 ms later.
        for (int i = 1; i <= count; i++) {
            JsonObject booking = SERVER.booking("BK-1002");
            booking.addProperty("uid", "BK-200" + i);
            booking.addProperty("bookingCode", "BK200" + i);
            booking.addProperty("startTime", booking.get("startTime").getAsLong() + i * 86400000L);
            SERVER.addBooking(booking);
        }
    }

    private static View row(RecyclerView list, int position) {
        // lnItem is the tappable part of the row; when the position has no laid-out holder, the
        // call throws a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.lnItem);
    }

    private static void assertRow(RecyclerView list, int position, String address, String time, String money) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(address, text(row, R.id.tvAddress));
        assertEquals(time, text(row, R.id.tvTotalTime));
        assertEquals(money, text(row, R.id.tvTotalMonny));
    }

    /** Draws the screen for a second of frames, which moves the drawer's slide along. */
    private static void frames(Activity activity) {
        // A 1x1 bitmap is enough, since drawing is what lets the drawer advance its slide. 60
        // frames of 16 ms move the clock 960 ms.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** What a pull on Home's list does when released: the layout calls its refresh listener. */
    private static void pull(HomeActivity home) {
        ((SwipeRefreshLayout.OnRefreshListener) home.getSupportFragmentManager().findFragmentById(R.id.flHome)).onRefresh();
    }

    /** A tap, once the taps before it are done (the bound views let one click through per frame). */
    static void tap(View view) {
        // The idle runs the posted task that turns clicks back on after the previous tap;
        // performClick returns true only if the view has a click listener.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.performClick());
    }


    /**
     * Matches a substring of each logged request line, so "page=3" matches a page-3 request to any
     * list.
     */
    static boolean requested(String part) {
        for (String request : SERVER.requests()) {
            if (request.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** {"k1": v1, "k2": v2, ...} */
    static JsonObject fields(Object... keysAndValues) {
        // Arguments are read in key-value pairs; Numbers stay JSON numbers and every other value
        // is cast to String. For example, fields("bookingStatus", 2, "cleanerId", "CL-03") gives
        // {"bookingStatus":2,"cleanerId":"CL-03"}.
        JsonObject fields = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            if (value instanceof Number) {
                fields.addProperty((String) keysAndValues[i], (Number) value);
            } else {
                fields.addProperty((String) keysAndValues[i], (String) value);
            }
        }
        return fields;
    }
}
