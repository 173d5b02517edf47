/*
 * Drives the signed-in cleaner's current job on the home screen with Robolectric, checking both
 * what the views show and what the stub SERVER records. The first test walks one accepted booking
 * from display through the work-detail popup, call and SMS, start, end with a note, and the finish
 * popup, then back to the available list. The second test changes the booking on SERVER without
 * the app knowing and checks that a refresh, the minute timer and a refused completion each pick
 * up the change. Both tests sign in as the same seeded cleaner and expect BK-3001 not yet started,
 * so neither may depend on what the other leaves behind. workTime rebuilds the timer's hh:mm text
 * from the wall clock, so the expected value holds whenever the test runs.
 */
package com.lanleria.gvncleaner;

import static com.lanleria.gvncleaner.BookingTest.fields;
import static com.lanleria.gvncleaner.BookingTest.requested;
import static com.lanleria.gvncleaner.BookingTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lanleria.gvncleaner.adapter.HomeAdapter;
import com.lanleria.gvncleaner.application.GVNGlobalStorage;
import com.lanleria.gvncleaner.mvp.activities.general.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The current job on Home (StatusBookingFragment) and the finish popups of HomeActivity. */
public class CurrentJobTest extends AppTestBase {
    /** Seeded cleaner whose current job BK-3001 (customer Lê Thị Hoa) is accepted, status 2. */
    private static final String MAI_PHONE = "0987654321";
    private static final String MAI_PASSWORD = "secret789";

    /**
     * The job and its customer, the work-detail popup, call and SMS, start work, end work
     * with a note (an empty one is refused), the finish popup, and Done back to the list.
     */
    @Test
    public void currentJobFromStartToDone() {
        HomeActivity home = signIn(MAI_PHONE, MAI_PASSWORD);
        // The current booking loads after sign-in, so the test waits for its id before asserting.
        // The view shows the id without the dash that SERVER uses, BK3001 for BK-3001.
        waitFor("BK3001", () -> "BK3001".equals(text(home, R.id.tvBookId)));
        assertEquals(home.getString(R.string.current_tv_title_curent), text(home, R.id.tvAppbarTitle));
        assertEquals("45 Lê Văn Sỹ", text(home, R.id.tvAddress));
        assertEquals("300,000 VND", text(home, R.id.tvPayMoneyContent));
        assertEquals("Lê Thị Hoa", text(home, R.id.tvNameAccept));
        assertEquals("32 tuổi", text(home, R.id.tvOldAccept));
        assertEquals("0933444555", text(home, R.id.tvPhoneNumber));
        // The timer row stays hidden while the job is accepted and not yet started.
        assertEquals(View.GONE, home.findViewById(R.id.lnTimeCountInprogress).getVisibility());

        tap(home.findViewById(R.id.rlWorkDetail));
        Dialog work = ShadowDialog.getLatestDialog();
        RecyclerView services = (RecyclerView) work.findViewById(R.id.rvWorkDetail);
        // The dialog's RecyclerView binds its rows only once the main looper runs, and
        // findViewHolderForAdapterPosition returns null until then.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Dọn dẹp nhà", text(services.findViewHolderForAdapterPosition(0).itemView, R.id.tvTitle));
        assertEquals("120p", text(services.findViewHolderForAdapterPosition(0).itemView, R.id.tvValue));
        assertEquals("Lau kính", text(services.findViewHolderForAdapterPosition(1).itemView, R.id.tvTitle));
        assertEquals("30p", text(services.findViewHolderForAdapterPosition(1).itemView, R.id.tvValue));
        tap(work.findViewById(R.id.ivClose));
        assertFalse(work.isShowing());

        tap(home.findViewById(R.id.ivCallAccept));
        // The call icon opens a dialog, and only its llButton2 starts the ACTION_CALL intent
        // checked below.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.llButton2));
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0933444555", call.getDataString());
        tap(home.findViewById(R.id.ivMessageAccept));
        // The SMS icon starts its intent directly, with no dialog in between.
        assertEquals("sms:0933444555", shadowOf(home).getNextStartedActivity().getDataString());

        tap(home.findViewById(R.id.lnBeginService));
        waitFor("work started", () -> home.getString(R.string.end_work).equals(text(home, R.id.tvBeginWork)));
        // Starting work moves the booking to status 3 on SERVER, and the row label turns to
        // end_work.
        assertEquals(3, SERVER.bookingStatus("BK-3001"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.lnTimeCountInprogress).getVisibility());
        // No whole minute has passed since the start, so the timer reads 00:00.
        assertEquals("00:00", text(home, R.id.tvCountTime));

        tap(home.findViewById(R.id.lnBeginService));
        // Confirming with the note still empty sends nothing and shows a popup asking for a note.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.llButton1));
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.popup_et_note), text(refused.findViewById(android.R.id.content), R.id.tvMessage));
        // Closing that popup leaves the note dialog open, and no complete request has been made
        // yet.
        tap(refused.findViewById(R.id.llButton1));
        Dialog note = ShadowDialog.getLatestDialog();
        assertTrue(note.isShowing());
        assertFalse(requested("complete"));
        ((EditText) note.findViewById(R.id.etNote)).setText("Đã dọn xong ");
        tap(note.findViewById(R.id.llButton1));

        waitFor("the finish popup", () -> ShadowDialog.getLatestDialog().findViewById(R.id.lnDone) != null);
        View finish = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals("BK3001", text(finish, R.id.tvBookId));
        assertEquals("300,000 VND", text(finish, R.id.tvTotalMonny));
        assertEquals("20%", text(finish, R.id.tvPercentCharge));
        // Income is the total less the charge: 300,000 × (1 − 0.20) = 240,000. The balance is
        // whatever SERVER reports after the job is paid.
        assertEquals("240,000 VND", text(finish, R.id.tvMoneyIncome));
        assertEquals("740,000 VND", text(finish, R.id.tvMoneyBalance));
        // Completion moves the booking to status 7.
        assertEquals(7, SERVER.bookingStatus("BK-3001"));
        // The typed note ends in a space that the stored cleanerNote lacks, so the note is trimmed
        // before it is sent.
        assertEquals("Đã dọn xong", SERVER.booking("BK-3001").get("cleanerNote").getAsString());

        tap(finish.findViewById(R.id.lnDone));
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.dialog_working_success), text(success.findViewById(android.R.id.content), R.id.tvMessage));
        tap(success.findViewById(R.id.llButton1));
        // Checking the adapter type tells the available list apart from anything else under this
        // view id. Its 4 rows are the available bookings this cleaner sees.
        waitFor("the available list", () -> {
            RecyclerView list = (RecyclerView) home.findViewById(R.id.rvHistory);
            return list != null && list.getAdapter() instanceof HomeAdapter && list.getAdapter().getItemCount() == 4;
        });
        assertEquals(home.getString(R.string.home_tv_top_title), text(home, R.id.tvAppbarTitle));
    }

    /**
     * The current job's rules: a pull reloads a job started on another phone, whose timer counts whole
     * minutes from the real start and moves on each minute; a job the customer cancelled answers
     * 515 on ending, which reloads the current booking (none now) and shows the list, no error.
     */
    @Test
    public void changesMadeElsewhereAreReloaded() {
        HomeActivity home = signIn(MAI_PHONE, MAI_PASSWORD);
        waitFor("BK3001", () -> "BK3001".equals(text(home, R.id.tvBookId)));
        // Before the refresh the app still shows the job as not started.
        assertEquals(home.getString(R.string.booking_status_title_start_work), text(home, R.id.tvBeginWork));

        // The start is exactly 125 minutes ago, so the timer should read 02:05. workTime is
        // recomputed at the assertion in case a minute boundary passes in between.
        long start = System.currentTimeMillis() - 125 * 60000L;
        SERVER.updateBooking("BK-3001", fields("bookingStatus", 3, "realStartTime", start));
        // Calls the same handler a pull to refresh uses.
        home.statusBookingFragment.onRefresh();
        waitFor("the job in progress", () -> home.getString(R.string.end_work).equals(text(home, R.id.tvBeginWork)));
        // Idling lets the timer draw its first tick before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.lnTimeCountInprogress).getVisibility());
        assertEquals(workTime(start), text(home, R.id.tvCountTime));

        // The server's clock can't be moved, so the start moves an hour back before the next minute.
        GVNGlobalStorage.getInstance().current.booking.realStartTime = start - 3600000L;
        // Sixty idle seconds fire the next minute tick. The tick reads realStartTime from the
        // global storage again, so with the start an hour earlier the timer shows about 185
        // minutes, 03:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(workTime(start - 3600000L), text(home, R.id.tvCountTime));

        // The customer's cancel changes only SERVER. The app still shows the job in progress and
        // the end button.
        SERVER.updateBooking("BK-3001", fields("bookingStatus", 5));
        // Here the note is filled before confirming, so no refusal popup comes first.
        tap(home.findViewById(R.id.lnBeginService));
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.etNote)).setText("Xong");
        tap(note.findViewById(R.id.llButton1));
        waitFor("the available list", () -> {
            RecyclerView list = (RecyclerView) home.findViewById(R.id.rvHistory);
            return list != null && list.getAdapter() instanceof HomeAdapter && list.getAdapter().getItemCount() == 4;
        });
        // The complete call must appear, and not as the first request.
        int complete = SERVER.requests().indexOf("POST /api/v1/bookings/BK-3001/complete");
        assertTrue(complete > 0);
        // The very next request reloads the current booking, and its empty answer is what brings
        // back the list.
        assertEquals("GET /api/v1/bookings/current", SERVER.requests().get(complete + 1));
        // No error popup is left open after the completion is refused.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The refused completion leaves the cancelled status 5 unchanged.
        assertEquals(5, SERVER.bookingStatus("BK-3001"));
    }

    /** hh:mm of whole minutes from start to now. */
    private static String workTime(long start) {
        // Subtracts floored minute counts instead of flooring the difference, so any minute
        // boundary crossed counts. A start at 10:00:50 with now at 10:01:10 gives 1 even though
        // only 20 seconds have passed.
        long minutes = System.currentTimeMillis() / 60000 - start / 60000;
        // Splits minutes into hours and remainder: 185 gives "03:05".
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }
}
