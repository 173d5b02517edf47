/*
 * Robolectric tests that sign in as the test cleaner with inherited helpers, open account screens
 * from Home, and compare what the screens show with the fake SERVER's seeded records and its
 * recorded requests. Each test drives the screen with clicks and dialog buttons, then uses waitFor
 * conditions for the asynchronous server answers before asserting. The earnings figures follow
 * from the amounts of four seeded bookings, which the inline comments break down by day and month.
 */
package com.lanleria.gvncleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanleria.gvncleaner.application.GVNGlobalStorage;
import com.lanleria.gvncleaner.application.GVNPreferences;
import com.lanleria.gvncleaner.manager.Constants;
import com.lanleria.gvncleaner.mvp.activities.earning.EarningActivity;
import com.lanleria.gvncleaner.mvp.activities.general.HomeActivity;
import com.lanleria.gvncleaner.mvp.activities.general.ShowWebviewActivity;
import com.lanleria.gvncleaner.mvp.activities.general.ViewImageActivity;
import com.lanleria.gvncleaner.mvp.activities.help.HelpActivity;
import com.lanleria.gvncleaner.mvp.activities.help.HelpChildActivity;
import com.lanleria.gvncleaner.mvp.activities.root.BaseActivity;
import com.lanleria.gvncleaner.mvp.activities.setting.SettingActivity;
import com.lanleria.gvncleaner.mvp.activities.user.LoginActivity;
import com.lanleria.gvncleaner.mvp.activities.user.ProfileActivity;
import com.lanleria.gvncleaner.mvp.model.usual.user.Profile;
import com.lanleria.gvncleaner.network.net.NexIDPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stubs.push.PushService;

/** Earnings, profile, settings and help, opened from Home's drawer menu. */
public class AccountScreensTest extends AppTestBase {
    /**
     * Label and value ids of one chart page, in bar order; texts reads only the first count of
     * them, 7 for a week and 6 for a half-year page.
     */
    private static final int[] TIMES = {R.id.tvTime1, R.id.tvTime2, R.id.tvTime3, R.id.tvTime4, R.id.tvTime5, R.id.tvTime6, R.id.tvTime7};
    private static final int[] VALUES = {R.id.tvValue1, R.id.tvValue2, R.id.tvValue3, R.id.tvValue4, R.id.tvValue5, R.id.tvValue6, R.id.tvValue7};

    // ---- earnings ----

    @Test
    public void earningsShowThePickedWeekThenItsYearThenAnotherYear() {
        EarningActivity earning = openEarnings();
        // Picking the day BK-0902 ended makes the shown week the one that holds that booking.
        pickDate(earning, endTimeOf("BK-0902"));
        // tvTodayIncome is the picked day's total: BK-0902 plus BK-0903, 360,000 + 160,000 =
        // 520,000.
        waitFor("the week of 3/12/2026", () -> text(earning, R.id.tvTodayIncome).equals("520,000 VND"));
        assertEquals("03/12/2026", text(earning, R.id.tvType));
        // Tuesday 240,000 (BK-0901), Thursday 360,000 + 160,000 (BK-0902, BK-0903).
        assertEquals("760,000 VND", text(earning, R.id.tvCurrentYearIncome));
        // The balance is the sum of all four bookings, 425,000 + 760,000 = 1,185,000, and the
        // picked week does not change it.
        assertEquals("1,185,000 VND", text(earning, R.id.tvSoldes));

        // On this screen the app bar's notification button switches between week and year mode.
        click(earning, R.id.ibAppBarNotification);
        waitFor("the year 2026", () -> text(earning, R.id.tvType).equals("Năm 2026"));
        assertEquals(earning.getString(R.string.income_year_total), text(earning, R.id.tvCurrentYearIncomeTitle));
        // October 425,000 (BK-0801) and December 760,000.
        assertEquals("1,185,000 VND", text(earning, R.id.tvCurrentYearIncome));
        // Year mode has no single day, so the day's income row is hidden.
        assertEquals(View.GONE, earning.findViewById(R.id.lnTodayIncome).getVisibility());

        click(earning, R.id.llType);
        DatePickerDialog yearPicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Only the year matters in year mode; the month passed is zero-based, as DatePickerDialog
        // expects.
        yearPicker.updateDate(2025, 5, 1);
        yearPicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // No seeded booking falls in 2025, so the year total drops to 0 VND.
        waitFor("the year 2025", () -> text(earning, R.id.tvCurrentYearIncome).equals("0 VND"));
        assertEquals("Năm 2025", text(earning, R.id.tvType));
    }

    @Test
    public void earningChartsShowEachDayInThousandsAndTheMonthsOnTwoPages() {
        EarningActivity earning = openEarnings();
        pickDate(earning, endTimeOf("BK-0902"));
        waitFor("the week chart", () -> text(earning, R.id.tvTodayIncome).equals("520,000 VND"));
        // Runs another 200 ms of main-looper time so delayed chart work is finished before the
        // pages are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ViewPager pager = (ViewPager) earning.findViewById(R.id.vpIncome);
        // A week fits on one page, so the page indicator stays hidden.
        assertEquals(1, pager.getAdapter().getCount());
        // Monday first; the bars' labels are in thousands.
        assertEquals(Arrays.asList("30/11", "01/12", "02/12", "03/12", "04/12", "05/12", "06/12"), texts(pager.getChildAt(0), TIMES, 7));
        // Values are in thousands: 240,000 shows as "240" and 520,000 as "520"; the bars line up
        // with the seven labels above.
        assertEquals(Arrays.asList("0", "240", "0", "520", "0", "0", "0"), texts(pager.getChildAt(0), VALUES, 7));
        assertEquals(View.GONE, earning.findViewById(R.id.piIncome).getVisibility());

        click(earning, R.id.ibAppBarNotification);
        waitFor("the year chart", () -> text(earning, R.id.tvType).equals("Năm 2026"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Twelve months at six per page give two pages, and with more than one page the indicator
        // shows.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, earning.findViewById(R.id.piIncome).getVisibility());
        List<List<String>> pages = new ArrayList<>();
        // Each page's labels and values are gathered from the pager's children and later checked
        // by membership, so no assumption is made about child order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add(texts(pager.getChildAt(i), TIMES, 6));
            pages.add(texts(pager.getChildAt(i), VALUES, 6));
        }
        assertTrue(pages.toString(), pages.contains(Arrays.asList("T1", "T2", "T3", "T4", "T5", "T6")));
        assertTrue(pages.toString(), pages.contains(Arrays.asList("T7", "T8", "T9", "T10", "T11", "T12")));
        // This is the second half-year page: 425 in the fourth slot (T10) and 760 in the sixth
        // (T12).
        assertTrue(pages.toString(), pages.contains(Arrays.asList("0", "0", "0", "425", "0", "760")));

        // Back to the week: the picked date stays.
        click(earning, R.id.ibAppBarNotification);
        // The date picked earlier still drives the week view after the round trip through year
        // mode.
        waitFor("the week again", () -> text(earning, R.id.tvType).equals("03/12/2026"));
        assertEquals("520,000 VND", text(earning, R.id.tvTodayIncome));
    }

    // ---- profile ----

    @Test
    public void profileShowsTheStoredThenTheFetchedProfileOpensTheAvatarAndLogsOut() {
        HomeActivity home = signIn(CLEANER_PHONE, CLEANER_PASSWORD);
        // Renaming the stored profile gives it a value that differs from the server's, so the test
        // can tell which of the two the screen shows.
        Profile stored = GVNGlobalStorage.getInstance().getProfile();
        stored.user.displayName = "Lan";
        GVNGlobalStorage.getInstance().setProfile(stored);
        ProfileActivity profile;
        synchronized (SERVER) { // holds the server's answer back: the stored profile shows first
            click(home, R.id.llUser);
            // Inside the synchronized block the server cannot answer yet, so only the stored name
            // can be on screen here.
            profile = next(home, ProfileActivity.class);
            assertEquals("Lan", text(profile, R.id.tvName));
        }
        // The lambda needs an effectively final local; profile is assigned inside the block and is
        // therefore not one.
        ProfileActivity screen = profile;
        waitFor("the fetched profile", () -> text(screen, R.id.tvName).equals("Nguyễn Thị Lan"));
        // The fetched profile is also written back to global storage, replacing the renamed copy.
        assertEquals("Nguyễn Thị Lan", GVNGlobalStorage.getInstance().getProfile().user.displayName);
        assertEquals(CLEANER_PHONE, text(profile, R.id.tvPhoneRight));
        assertEquals("lan@mail.example", text(profile, R.id.tvEmailRight));
        assertEquals("77 Trần Quang Khải", text(profile, R.id.tvAddressRight));
        assertEquals("Cấp độ 2", text(profile, R.id.tvLevelRight));
        assertEquals(profile.getString(R.string.profile_tv_female), text(profile, R.id.tvGenderRight));

        click(profile, R.id.ivAvatar);
        ViewImageActivity image = next(profile, ViewImageActivity.class);
        // The avatar URL is taken from the server's user record, so the check holds whatever the
        // seeded data holds.
        String avatar = SERVER.user(CLEANER_PHONE).getAsJsonObject("profile").get("avatar").getAsString();
        // The URL reaches ViewImageActivity through the static transitData map rather than the
        // intent.
        assertEquals(avatar, BaseActivity.transitData.get(Constants.TRANSIT_DATA_IMAGE_URL));
        waitFor("the avatar", () -> ((android.widget.ImageView) image.findViewById(R.id.ivImage)).getDrawable() != null);

        click(profile, R.id.lnLogout);
        clickDialogButton(R.id.llButton1); // cancel: still signed in
        // After cancelling, the access token is still stored.
        assertNotNull(new NexIDPreferences().loadAccessToken());
        click(profile, R.id.lnLogout);
        clickDialogButton(R.id.llButton2);
        // The second button confirms: the token is cleared and the login screen opens.
        assertNull(new NexIDPreferences().loadAccessToken());
        next(profile, LoginActivity.class);
        // Logging out also finishes the Home activity that was under the profile.
        assertTrue(home.isFinishing());
        // A push to the cleaner who left reaches nobody here.
        assertFalse(PushService.getInstance().send("CL-01", "{\"type\":\"booking_new\"}"));
    }

    // ---- settings ----

    @Test
    public void settingsShowTheVersionAndSwitchSoundAndNotificationsHereAndOnTheServer() throws Exception {
        SettingActivity setting = openSettings();
        // The expected text is the format string filled with the package's versionName, so it
        // follows whatever version the build has.
        String version = setting.getPackageManager().getPackageInfo(setting.getPackageName(), 0).versionName;
        assertEquals(String.format(setting.getString(R.string.setting_info_descript), version), text(setting, R.id.tvVersion));

        // Sound turns off without any question; the test waits for the global setting and then
        // checks the server record, the local preference and the off toggle.
        click(setting, R.id.lnSoundBtn);
        waitFor("the server's answer", () -> GVNGlobalStorage.getInstance().getUserSetting().enableSound == 0);
        assertEquals(0, userSetting("enableSound"));
        assertEquals(0, new GVNPreferences(setting).loadTurnOnSound());
        assertEquals(View.VISIBLE, setting.findViewById(R.id.tbSoundOff).getVisibility());

        click(setting, R.id.lnNotifyBtn);
        clickDialogButton(R.id.llButton2); // "turn off" after the question
        waitFor("the server's answer", () -> GVNGlobalStorage.getInstance().getUserSetting().allowNotification == 0);
        assertEquals(0, userSetting("allowNotification"));
        assertEquals(View.VISIBLE, setting.findViewById(R.id.tbNotifyOff).getVisibility());
    }

    @Test
    public void notificationsAskBeforeTurningOffButNotBeforeTurningOn() {
        SettingActivity setting = openSettings();
        // The settings POSTs are counted first, so the check after "keep" proves that no request
        // was sent.
        int settingRequests = settingPosts();
        click(setting, R.id.lnNotifyBtn);
        // The question shown before turning off uses the settings_sound_change_message string.
        assertEquals(setting.getString(R.string.settings_sound_change_message), dialogMessage());
        clickDialogButton(R.id.llButton1); // keep
        assertEquals(View.VISIBLE, setting.findViewById(R.id.tbNotifyOn).getVisibility());
        assertEquals(settingRequests, settingPosts());

        click(setting, R.id.lnNotifyBtn);
        clickDialogButton(R.id.llButton2);
        waitFor("notifications off", () -> userSetting("allowNotification") == 0);
        // The next click is made only once the toggle is enabled again after the previous answer.
        waitFor("the toggles enabled again", () -> setting.findViewById(R.id.tbNotifyOff).isEnabled());
        click(setting, R.id.lnNotifyBtn);
        // Turning on skips the question and goes straight to the loading message.
        assertEquals(setting.getString(R.string.create_loading), dialogMessage());
        waitFor("notifications on, unasked", () -> userSetting("allowNotification") == 1);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.tbNotifyOn).getVisibility());
    }

    @Test
    public void followShareAndFeedbackSendTheirIntents() {
        SettingActivity setting = openSettings();

        click(setting, R.id.ibShare);
        Intent share = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is the app's store link.
        assertEquals("https://apps.example/android/customer", share.getStringExtra(Intent.EXTRA_TEXT));

        click(setting, R.id.ibFeedback);
        Intent feedback = shadowOf(setting).getNextStartedActivity();
        // The message/rfc822 type restricts the chooser to email apps.
        assertEquals("message/rfc822", feedback.getType());
        assertEquals("feedback@cleaner.example", feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Without the Facebook app the screen says so; with it, the page opens there.
        click(setting, R.id.ibFollow);
        // When the social app's package is not installed, no activity starts and a dialog explains
        // why.
        assertNull(shadowOf(setting).getNextStartedActivity());
        assertEquals(setting.getString(R.string.dialog_no_facebook_app), dialogMessage());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Installing a PackageInfo with that package name in the shadow package manager is enough
        // for the screen to treat the app as present.
        shadowOf(setting.getPackageManager()).installPackage(facebook);
        click(setting, R.id.ibFollow);
        Intent follow = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, follow.getAction());
        // The page URL is wrapped in the app's deep-link scheme and opened with ACTION_VIEW.
        assertEquals("fb://facewebmodal/f?href=" + "https://social.example/cleaner", follow.getDataString());
    }

    // ---- help ----

    @Test
    public void helpOpensTheFourGuidesCallsSupportAndShowsTheRules() {
        HomeActivity home = signIn(CLEANER_PHONE, CLEANER_PASSWORD);
        click(home, R.id.lnSupport);
        HelpActivity help = next(home, HelpActivity.class);

        // Parallel arrays: each help row, its guide's page count and the subtitle of its first
        // step.
        int[] rows = {R.id.rlHelpRegister, R.id.rlHelpBooking, R.id.rlHelpHistory, R.id.rlHelpFinishBooking};
        int[] pages = {3, 5, 3, 3};
        int[] subtitles = {R.string.help_profile_subtitle_step1, R.string.help_booking_subtitle_step1,
                R.string.help_history_subtitle_step1, R.string.help_income_subtitle_step1};
        for (int i = 0; i < rows.length; i++) {
            // Each row opens a new HelpChildActivity; its pager's page count and first subtitle
            // must match that row's entries.
            click(help, rows[i]);
            HelpChildActivity guide = next(help, HelpChildActivity.class);
            assertEquals(pages[i], ((ViewPager) guide.findViewById(R.id.vpHelp)).getAdapter().getCount());
            assertEquals(help.getString(subtitles[i]), text(guide, R.id.tvSubtitle));
        }

        click(help, R.id.lnCall);
        // The support dialog's title is the number that the call intent then dials.
        assertEquals("19001234",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());
        clickDialogButton(R.id.llButton2);
        Intent call = shadowOf(help).getNextStartedActivity();
        // The second dialog button starts ACTION_CALL with a tel: URI for the same number.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + "19001234", call.getDataString());

        click(help, R.id.lnRule);
        ShowWebviewActivity rules = next(help, ShowWebviewActivity.class);
        // The rules open in a WebView, and the URL it last loaded is read from its shadow.
        assertEquals("https://cleaner.example/policy",
                shadowOf((WebView) rules.findViewById(R.id.wvContent)).getLastLoadedUrl());
    }

    @Test
    public void guidePagesShowTheirOwnTextsWithTheMarkedIcons() {
        HomeActivity home = signIn(CLEANER_PHONE, CLEANER_PASSWORD);
        click(home, R.id.lnSupport);
        HelpActivity help = next(home, HelpActivity.class);

        click(help, R.id.rlHelpBooking);
        HelpChildActivity booking = next(help, HelpChildActivity.class);
        // On the first booking step, the single icon must sit at index 13 of the description.
        assertIconAt(booking, 13);
        ((ViewPager) booking.findViewById(R.id.vpHelp)).setCurrentItem(4);
        assertEquals(help.getString(R.string.help_booking_description_step5), text(booking, R.id.tvDescription));

        click(help, R.id.rlHelpFinishBooking);
        HelpChildActivity income = next(help, HelpChildActivity.class);
        ViewPager pager = (ViewPager) income.findViewById(R.id.vpHelp);
        assertEquals(help.getString(R.string.help_income_description_step1), text(income, R.id.tvDescription));
        pager.setCurrentItem(1);
        // The icon position differs on each page, so each step has its own marked text.
        assertIconAt(income, 58);
        pager.setCurrentItem(2);
        assertIconAt(income, 59);
        // A drag to the right is the pager's while it can turn back a page.
        pager.setCurrentItem(1, false);
        dragRight(income);
        // From the second page the pager takes the drag to go back, so the guide stays open.
        assertFalse(income.isFinishing());

        click(help, R.id.rlHelpRegister);
        HelpChildActivity profile = next(help, HelpChildActivity.class);
        ((ViewPager) profile.findViewById(R.id.vpHelp)).setCurrentItem(2);
        assertEquals(help.getString(R.string.help_profile_description_step3), text(profile, R.id.tvDescription));

        // On the first page a drag to the right closes the guide.
        ((ViewPager) profile.findViewById(R.id.vpHelp)).setCurrentItem(0, false);
        dragRight(profile);
        // On the first page the pager cannot go back, so the same drag finishes the activity.
        assertTrue(profile.isFinishing());
    }

    /** A finger dragged from the left across the middle of the screen, over half its width. */
    private static void dragRight(Activity activity) {
        View root = activity.getWindow().getDecorView();
        long time = SystemClock.uptimeMillis();
        // One third of the way down the decor view, away from the top edge.
        float y = root.getHeight() / 3f;
        // The finger goes down at x 20, moves in five 40 px steps every 20 ms to x 220, and lifts
        // 120 ms after the start: 200 px to the right.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 20, y, 0));
        for (int i = 1; i <= 5; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, MotionEvent.ACTION_MOVE, 20 + i * 40, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 220, y, 0));
        // Idling the main looper runs the work the drag posted, such as finishing, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- Helpers ----

    private static EarningActivity openEarnings() {
        HomeActivity home = signIn(CLEANER_PHONE, CLEANER_PASSWORD);
        click(home, R.id.ibRevenue);
        EarningActivity earning = next(home, EarningActivity.class);
        // Waiting for the balance makes sure the first answer has arrived before a test changes
        // the date or mode.
        waitFor("the first earnings", () -> text(earning, R.id.tvSoldes).equals("1,185,000 VND"));
        return earning;
    }

    private static SettingActivity openSettings() {
        HomeActivity home = signIn(CLEANER_PHONE, CLEANER_PASSWORD);
        click(home, R.id.ibSetting);
        return next(home, SettingActivity.class);
    }

    /** Picks the day of the given time in the week mode's date picker. */
    private static void pickDate(EarningActivity earning, long time) {
        Calendar day = Calendar.getInstance();
        // Calendar splits the end time into year, month and day in the default time zone; its
        // zero-based month is what updateDate expects.
        day.setTimeInMillis(time);
        click(earning, R.id.llType);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static long endTimeOf(String booking) {
        // The end time is read as epoch milliseconds from the server's booking record.
        return SERVER.booking(booking).get("endTime").getAsLong();
    }

    private static int userSetting(String key) {
        // Reads the value the server itself stores, not what the app shows, so a test can confirm
        // that a change reached the server.
        return SERVER.user(CLEANER_PHONE).getAsJsonObject("userSettings").get(key).getAsInt();
    }

    private static int settingPosts() {
        int count = 0;
        for (String request : SERVER.requests()) {
            // Only exact matches for the settings POST line count, so other requests to the same
            // path are not included.
            if (request.equals("POST /api/v1/users/settings")) {
                count++;
            }
        }
        return count;
    }

    private static void assertIconAt(HelpChildActivity guide, int index) {
        CharSequence description = ((TextView) guide.findViewById(R.id.tvDescription)).getText();
        // The description is expected to be a Spanned; every ImageSpan over its whole length is
        // collected.
        ImageSpan[] spans = ((Spanned) description).getSpans(0, description.length(), ImageSpan.class);
        // Exactly one icon must be in the text, and it must start at the given index.
        assertEquals(1, spans.length);
        assertEquals(index, ((Spanned) description).getSpanStart(spans[0]));
        // The icon replaces a '*' placeholder character at that index.
        assertEquals('*', description.charAt(index));
    }

    /** Clicks a view of the screen; the bound click handlers take one click per main looper pass. */
    private static List<String> texts(View page, int[] ids, int count) {
        // Reads the text of the first count ids of the given page, in array order, so the lists
        // can be compared with expected label and value rows.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            texts.add(((TextView) page.findViewById(ids[i])).getText().toString());
        }
        return texts;
    }
}
