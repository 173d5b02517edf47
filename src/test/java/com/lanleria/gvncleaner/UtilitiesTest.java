/*
 * Checks the helper classes the screens use, mostly by calling them with fixed inputs and
 * comparing the results. It covers date, duration, money, phone and distance formatting, logging,
 * both preference stores and the GVNGlobalStorage singleton, as well as the fragment manager,
 * notification adapter, activity registry, page indicator, gesture filter and GPS tracker. UI
 * parts are built in bare Robolectric activities, so no app screen or server is involved. The
 * helpers at the end create notifications, bind adapter rows, send touch events and capture what a
 * view draws through ShadowCanvas. restartStorage() clears the storage singleton by reflection, so
 * the next getInstance has to read back what was persisted.
 */
package com.lanleria.gvncleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.lanleria.gvncleaner.adapter.NotificationAdapter;
import com.lanleria.gvncleaner.application.GVNApplication;
import com.lanleria.gvncleaner.application.GVNGlobalStorage;
import com.lanleria.gvncleaner.application.GVNPreferences;
import com.lanleria.gvncleaner.manager.ActivityManager;
import com.lanleria.gvncleaner.manager.FragmentScreenManager;
import com.lanleria.gvncleaner.mvp.activities.user.ForgotPasswordActivity;
import com.lanleria.gvncleaner.mvp.activities.user.LoginActivity;
import com.lanleria.gvncleaner.mvp.fragment.BaseFragment;
import com.lanleria.gvncleaner.mvp.model.usual.user.Profile;
import com.lanleria.gvncleaner.mvp.model.usual.user.User;
import com.lanleria.gvncleaner.network.net.NexIDPreferences;
import com.lanleria.gvnnexxid.network.model.common.NexIDToken;
import com.lanleria.gvnnexxid.notification.NotificationData;
import com.lanleria.gvnnexxid.utils.ColorUtils;
import com.lanleria.gvnnexxid.utils.CurrencyFormat;
import com.lanleria.gvnnexxid.utils.DateUtils;
import com.lanleria.gvnnexxid.utils.LocationUtils;
import com.lanleria.gvnnexxid.utils.LogUtils;
import com.lanleria.gvnnexxid.utils.MemoryOptimizatonUtils;
import com.lanleria.gvnnexxid.utils.StringUtils;
import com.lanleria.gvnnexxid.utils.gesture.SimpleGestureFilter;
import com.lanleria.gvnnexxid.utils.logger.Logger;
import com.lanleria.gvnnexxid.utils.map.GPSTracker;
import com.lanleria.gvnnexxid.views.indicator.CirclePageIndicator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The utilities the screens rest on and the rules of the classes behind them: money
 * and phone checks, the kept token, finishAll, the page indicator, the gesture filter and the
 * position tracker.
 */
public class UtilitiesTest extends AppTestBase {

    @Test
    public void datesAndDurationsAreFormattedForTheScreens() {
        Calendar day = Calendar.getInstance();
        // clear() zeroes seconds and milliseconds, so the time is exact to the minute and the
        // strings below are stable.
        day.clear();
        // Calendar counts months from zero, so JANUARY is 0.
        day.set(2024, Calendar.JANUARY, 5, 9, 7);
        long time = day.getTimeInMillis();
        // Day/month/year, a spaced dash, then 24-hour hours:minutes.
        assertEquals("05/01/2024 - 09:07", DateUtils.getDateForStartTime(time));
        assertEquals("05/01/2024", DateUtils.getDateStringByInterval(time));
        assertEquals("05/01/2024", DateUtils.getDateStringByIntervalUser(time));
        assertEquals("05/01", DateUtils.getDateFormatDDMMSlash(time));
        assertEquals("2024", DateUtils.getYearStringByInterval(time));
        // Moving the same day to midnight gives the value expected from the day/month/year
        // conversion.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        // The year is passed as years since 1900 and the month from zero, the way java.util.Date
        // counts them, and the result is midnight of that day.
        assertEquals(day.getTimeInMillis(), DateUtils.getIntervalStringByDayMonthYear(5, 0, 124));

        // Minutes become hours with an h and leftover minutes: 90 gives 1h30, while 120 has no
        // leftover and gives 2h.
        assertEquals("1h30", DateUtils.getTimeFormatRoundDuration(90));
        // Under an hour only the minutes are shown, with p after them, and 0 still gives 0p.
        assertEquals("45p", DateUtils.getTimeFormatRoundDuration(45));
        assertEquals("2h", DateUtils.getTimeFormatRoundDuration(120));
        assertEquals("0p", DateUtils.getTimeFormatRoundDuration(0));

        long now = System.currentTimeMillis();
        // 3700 seconds is 1 hour, 1 minute and 40 seconds, written in Vietnamese words followed by
        // the word for ago.
        assertEquals("1 giờ 1 phút 40 giây trước", DateUtils.getDifferFromDateToCurrentDate(now - 3700 * 1000L));
        // A time from today shows as HH:mm in the default zone, while the older time below shows
        // its date.
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date(now)), DateUtils.getDateTimeCreatedAt(app(), now));
        assertEquals("05/01/2024", DateUtils.getDateTimeCreatedAt(app(), time));
    }

    @Test
    public void moneyIsWrittenWithThousandsCommas() {
        assertEquals("1,234,567", StringUtils.getMoneyFormatWithComma("1234567"));
        // A trailing .0 is dropped, and the sign is kept in the next case.
        assertEquals("1,500", StringUtils.getMoneyFormatWithComma("1500.0"));
        assertEquals("-1,500", StringUtils.getMoneyFormatWithComma("-1500"));
        assertEquals("2,500,000", CurrencyFormat.roundCurrency(2500000.0));
    }

    @Test
    public void phonesAreDigitsOnlyAndNamesAreCapitalized() {
        // Only digits are accepted; a plus sign, a letter or spaces make the phone invalid.
        assertTrue(StringUtils.isPhoneValid("0901234567"));
        assertFalse(StringUtils.isPhoneValid("090123456a"));
        assertFalse(StringUtils.isPhoneValid("+84901234567"));
        assertFalse(StringUtils.isPhoneValid("090 123 4567"));
        // Only the first letter is raised; later words keep their case.
        assertEquals("Nguyễn thị lan", StringUtils.capitalize("nguyễn thị lan"));
        assertEquals("", StringUtils.capitalize(""));
    }

    @Test
    public void colorsComeFromTheResources() {
        // The colour read through the utility must equal the resource value parsed from its hex
        // form.
        assertEquals(Color.parseColor("#00695C"), ColorUtils.getColorFromResource(app(), R.color.colorPrimary));
    }

    @Test
    public void distancesAreGivenInMetresAndKilometres() {
        LatLng from = new LatLng(10.0, 106.0);
        LatLng to = new LatLng(10.01, 106.0);
        // 0.01 degree of latitude is about 1.11 km, hence the narrow range around 1105 metres.
        float metres = LocationUtils.distanceBetween2Location(from, to);
        assertTrue("distance " + metres, metres > 1100 && metres < 1112);
        // Kilometres come as a string with one decimal: 2345 m gives 2.3 and 2.36 km gives 2.4.
        assertEquals("1.1", LocationUtils.distanceBetween2LocationKM(from, to));
        assertEquals("2.3", LocationUtils.convertMtoKM("2345"));
        assertEquals("2.4", LocationUtils.convertKM("2.36"));
    }

    @Test
    public void gcFreesUnreachableObjects() {
        // The array is reachable only through the weak reference, so once a collection runs the
        // reference reads null.
        WeakReference<Object> garbage = new WeakReference<>(new Object[100000]);
        new MemoryOptimizatonUtils().gc();
        assertNull(garbage.get());
    }

    @Test
    public void logsGoToTheDebugLogAndBadJsonDoesNotThrow() {
        LogUtils.log("booking BK-1001");
        LogUtils.logJson("{\"page\":1}");
        LogUtils.logJson("not json");
        Logger.json("[1,2]");
        List<String> debug = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        // Items under the Logger tag are split into errors and everything else, keeping the order
        // they were logged in.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Logger")) {
            (item.type == Log.ERROR ? errors : debug).add(item.msg);
        }
        // Valid JSON from logJson is logged twice, first pretty-printed with two-space indents and
        // then raw, while Logger.json logs only the pretty form.
        assertEquals(Arrays.asList("booking BK-1001", "{\n  \"page\": 1\n}", "{\"page\":1}", "[\n  1,\n  2\n]"), debug);
        // Invalid JSON is logged once as an error with an Invalid Json prefix, and nothing is
        // thrown.
        assertEquals(Arrays.asList("Invalid Json: not json"), errors);
    }

    @Test
    public void preferencesAreKeptWithTheirDefaults() {
        GVNPreferences preferences = new GVNPreferences(app());
        // Defaults before anything is saved: sound on as 1, no stored profile, and the Firebase
        // token due for update.
        assertEquals(1, preferences.loadTurnOnSound());
        assertEquals("", preferences.loadUserProfile());
        assertTrue(preferences.shouldUpdateFirebaseToken());
        preferences.saveTurnOnSound(0);
        preferences.saveUserId("CL-01");
        preferences.saveShouldUpdateFirebaseToken(false);
        // A new instance reads the saved values, so they live in shared storage and not in the
        // object.
        GVNPreferences later = new GVNPreferences(app());
        assertEquals(0, later.loadTurnOnSound());
        assertEquals("CL-01", later.loadUserId());
        assertFalse(later.shouldUpdateFirebaseToken());
    }

    @Test
    public void storedProfileOutlivesTheAppAndHandsOutCopies() throws Exception {
        // Gson fills the profile and its user settings from this JSON.
        Profile profile = new Gson().fromJson("{\"profile\":{\"uid\":\"CL-01\",\"displayName\":\"Nguyễn Thị Lan\",\"avatar\":\"a.jpg\"},"
                + "\"userSettings\":{\"allowNotification\":1,\"enableSound\":0}}", Profile.class);
        GVNGlobalStorage.getInstance().setProfile(profile);
        // The singleton is dropped after setProfile, so the checks below read what was persisted.
        restartStorage();
        assertEquals("a.jpg", GVNGlobalStorage.getInstance().getAvatarUrl());
        User user = GVNGlobalStorage.getInstance().getUser();
        assertEquals("Nguyễn Thị Lan", user.displayName);
        // Changing the returned user does not change the stored one, which shows getUser gives a
        // copy.
        user.displayName = "changed";
        assertEquals("Nguyễn Thị Lan", GVNGlobalStorage.getInstance().getUser().displayName);
        assertEquals(0, GVNGlobalStorage.getInstance().getUserSetting().enableSound);

        // resetData clears the persisted copy too, so after another restart both getters give
        // null.
        GVNGlobalStorage.getInstance().resetData();
        restartStorage();
        assertNull(GVNGlobalStorage.getInstance().getProfile());
        assertNull(GVNGlobalStorage.getInstance().getUser());
    }

    @Test
    public void fragmentTransactionsWaitWhileHeldAndGoBackOnTheStack() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The container gets the id the manager is told to use, so the fragments have a place to
        // be added.
        container.setId(R.id.flHome);
        activity.setContentView(container);
        FragmentManager fragments = activity.getSupportFragmentManager();
        FragmentScreenManager manager = FragmentScreenManager.getInstance(fragments);
        HashMap<String, Object> transit = new HashMap<>();
        transit.put("TRANSIT_BOOKING_ID", "BK-1001");

        // While held, a replace is queued but not run.
        manager.setShouldPerformTransaction(false);
        BaseFragment list = new BaseFragment();
        manager.replaceFragmentWithLayout(list, false, "list", transit, R.id.flHome);
        fragments.executePendingTransactions();
        // Even after the pending transactions run, the held replace has not added the fragment,
        // yet its transit data is already kept.
        assertFalse(list.isAdded());
        assertEquals("BK-1001", manager.transitData.get("TRANSIT_BOOKING_ID"));
        // Releasing the hold lets the queued replace run on the next execute.
        manager.setShouldPerformTransaction(true);
        fragments.executePendingTransactions();
        assertTrue(list.isAdded());

        // A one-element array lets the anonymous listener count calls while the variable itself
        // stays final.
        final int[] changes = {0};
        BaseFragment detail = new BaseFragment();
        // true puts this replace on the back stack, so the listener fires once and a pop restores
        // the list.
        manager.replaceFragmentBackStackWithLayout(detail, true, "detail", null, new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                changes[0]++;
            }
        }, R.id.flHome);
        fragments.executePendingTransactions();
        assertTrue(detail.isAdded());
        assertFalse(list.isAdded());
        assertEquals(1, changes[0]);
        fragments.popBackStackImmediate();
        assertTrue(list.isAdded());
        assertFalse(detail.isAdded());

        // Removal is found by the tag given when the fragment was added.
        manager.removeFragmentByTag("list");
        fragments.executePendingTransactions();
        assertFalse(list.isAdded());
    }

    @Test
    public void notificationRowsShowTapSwipeToRemoveAndPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The second title is a single space, to show that a blank title falls back to the
        // resource text.
        ArrayList<NotificationData> list = new ArrayList<>(Arrays.asList(notification("N-1", "Đơn mới"), notification("N-2", " ")));
        NotificationAdapter adapter = new NotificationAdapter(activity, list);
        // With load more on, an extra row after the two items shows the loading view, and that row
        // is position 2.
        adapter.setLoadMore(true);
        final List<String> heard = new ArrayList<>();
        adapter.setListener(new NotificationAdapter.OnItemListener() {
            @Override
            public void onClickItem(int position, View view) {
                heard.add("open " + position);
            }

            @Override
            public void onRemoveItem(int position) {
                heard.add("remove " + position);
            }
        });
        FrameLayout parent = new FrameLayout(activity);
        NotificationAdapter.ViewHolder first = bind(adapter, parent, 0);
        assertEquals("Đơn mới", first.tvTitle.getText().toString());
        assertEquals(activity.getString(R.string.notification_title), bind(adapter, parent, 1).tvTitle.getText().toString());
        NotificationAdapter.ViewHolder placeholder = bind(adapter, parent, 2);
        assertEquals(View.VISIBLE, placeholder.llLoading.getVisibility());
        assertEquals(View.GONE, placeholder.rlItem.getVisibility());

        // A press and release at the same x counts as a tap and reports open 0.
        touch(first.rlItem, MotionEvent.ACTION_DOWN, 200);
        touch(first.rlItem, MotionEvent.ACTION_UP, 200);
        touch(first.rlItem, MotionEvent.ACTION_DOWN, 200);
        // A press at x 200 then a move to 150 is a 50 px leftward drag, which marks the row for
        // removal.
        touch(first.rlItem, MotionEvent.ACTION_MOVE, 150);
        // Binding again shows the remove button for the dragged row.
        adapter.onBindViewHolder(first, 0);
        assertEquals(View.VISIBLE, first.lnRemove.getVisibility());
        first.lnRemove.performClick();
        assertEquals(Arrays.asList("open 0", "remove 0"), heard);

        adapter.updateReceiptsList(Arrays.asList(notification("N-3", "Tin tức")));
        // The new item is appended at position 2, and a count of 3 shows no loading row follows
        // it.
        assertEquals(3, adapter.getItemCount());
        assertEquals("N-3", adapter.getItem(2).uid);
    }

    @Test
    public void nexIdTokenIsKeptUntilCleared() {
        // Nothing is stored at the start, so loading gives null.
        assertNull(new NexIDPreferences().loadAccessToken());
        NexIDToken token = new NexIDToken();
        token.accessToken = "at-1";
        token.refreshToken = "rt-1";
        token.expiredIn = 3600;
        token.tokenType = "Bearer";
        new NexIDPreferences().saveAccessToken(token);
        NexIDToken kept = new NexIDPreferences().loadAccessToken();
        assertEquals("at-1", kept.accessToken);
        assertEquals("rt-1", kept.refreshToken);
        // Delta 0 requires the exact value back.
        assertEquals(3600, kept.expiredIn, 0);
        assertEquals("Bearer", kept.tokenType);
        // Saving null clears the stored token, so loading gives null again.
        new NexIDPreferences().saveAccessToken(null);
        assertNull(new NexIDPreferences().loadAccessToken());
    }

    @Test
    public void finishAllFinishesTheLiveScreens() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // This screen is finished and destroyed before finishAll, so finishAll must pass over it
        // without failing.
        ActivityController<LoginActivity> closed = Robolectric.buildActivity(LoginActivity.class).setup();
        closed.get().finish();
        closed.pause().stop().destroy();
        ActivityManager.getInstance().finishAll();
        // Both screens still alive are finishing after finishAll.
        assertTrue(login.isFinishing());
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void pageIndicatorFollowsItsPagerBesideThePagersOtherListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // Three pages, each a plain TextView added to the pager.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                container.addView(page);
                return page;
            }
        });
        final List<Integer> selected = new ArrayList<>();
        // A second listener on the pager, which must still hear page changes after the indicator
        // attaches.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        CirclePageIndicator indicator = new CirclePageIndicator(activity, null);
        indicator.setViewPager(pager);
        indicator.setFillColor(Color.RED);
        // An exact 200 by 20 px measure and layout give the indicator a size, which drawnCircles
        // needs for its bitmap.
        indicator.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
        indicator.layout(0, 0, 200, 20);

        pager.setCurrentItem(2);
        // The pager's own listener heard the change, so setViewPager did not displace it.
        assertEquals(Arrays.asList(2), selected);
        ShadowCanvas drawn = drawnCircles(indicator);
        // Four circles: one per page, then the filled one for the current page.
        assertEquals(4, drawn.getCirclePaintHistoryCount());
        assertEquals(Color.RED, drawn.getDrawnCircle(3).paint.getColor());
        // The filled circle sits on page 2's circle.
        assertEquals(drawn.getDrawnCircle(2).centerX, drawn.getDrawnCircle(3).centerX, 0.01f);

        indicator.setCurrentItem(0);
        // Selecting on the indicator moves the pager as well.
        assertEquals(0, pager.getCurrentItem());
        drawn = drawnCircles(indicator);
        // After redrawing, the filled circle sits on page 0's circle.
        assertEquals(drawn.getDrawnCircle(0).centerX, drawn.getDrawnCircle(3).centerX, 0.01f);
    }

    @Test
    public void gestureFilterReportsAFlingUpAsOneAndATap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> heard = new ArrayList<>();
        SimpleGestureFilter filter = new SimpleGestureFilter(activity, new SimpleGestureFilter.SimpleGestureListener() {
            @Override
            public void onSwipe(int direction) {
                heard.add("swipe " + direction);
            }

            @Override
            public void onDoubleTap() {
                heard.add("double tap");
            }

            @Override
            public void onTap() {
                heard.add("tap");
            }
        });
        // A 400 px stroke upward in 40 ms is reported as a single swipe, direction 1.
        gesture(filter, 100, 600, 100, 200);
        assertEquals(Arrays.asList("swipe 1"), heard);
        // A 10 px stroke is not reported as a swipe.
        gesture(filter, 100, 600, 100, 590);
        gesture(filter, 100, 300, 100, 300);
        // Moves the main looper's clock on by 500 ms so delayed tap callbacks run; the two later
        // strokes give one tap between them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("swipe 1", "tap"), heard);
    }

    @Test
    public void gpsTrackerAsksForTheSettingsWithProvidersOffAndReadsAKnownPosition() {
        ShadowLocationManager locations = shadowOf((LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE));
        // With both providers off the tracker cannot locate, and it asks for the settings once.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        final int[] asked = {0};
        GPSTracker.LocationSetting setting = new GPSTracker.LocationSetting() {
            @Override
            public void onLocationSetting() {
                asked[0]++;
            }
        };
        assertFalse(new GPSTracker(app(), setting).canGetLocation());
        assertEquals(1, asked[0]);

        // The network provider is turned on and given a known position, and permissions are
        // granted, so the tracker can read it.
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location known = new Location(LocationManager.NETWORK_PROVIDER);
        known.setLatitude(10.7921);
        known.setLongitude(106.6902);
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, known);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        GPSTracker tracker = new GPSTracker(app(), setting);
        assertTrue(tracker.canGetLocation());
        assertEquals(10.7921, tracker.getLatitude(), 1e-9);
        assertEquals(106.6902, tracker.getLongitude(), 1e-9);
        // Still 1, so with a provider on the tracker does not ask for the settings.
        assertEquals(1, asked[0]);
    }

    // ---- Helpers ----

    private static GVNApplication app() {
        return GVNApplication.getInstance();
    }

    /** Forgets the storage singleton, as a restart of the app does. */
    private static void restartStorage() throws Exception {
        // The static field named instance is cleared through reflection, so the next getInstance
        // builds a new object; renaming that field breaks this helper.
        Field instance = GVNGlobalStorage.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static NotificationData notification(String uid, String title) {
        NotificationData notification = new NotificationData();
        notification.uid = uid;
        notification.title = title;
        // createdAt is the current time, so the adapter rows format it as a time from today.
        notification.createdAt = System.currentTimeMillis();
        return notification;
    }

    private static NotificationAdapter.ViewHolder bind(NotificationAdapter adapter, ViewGroup parent, int position) {
        // Creates a fresh holder for view type 0 and then binds it, as a RecyclerView would.
        NotificationAdapter.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Each event is obtained with its down time equal to its event time, at a fixed y of 40
        // and no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 40, 0));
    }

    /** Feeds a quick stroke from one point to another, as a finger makes it. */
    private static void gesture(SimpleGestureFilter filter, float fromX, float fromY, float toX, float toY) {
        // Three events 20 ms apart, with the move halfway between the two points, so the whole
        // stroke takes 40 ms.
        long start = SystemClock.uptimeMillis();
        filter.onTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        filter.onTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        filter.onTouchEvent(MotionEvent.obtain(start, start + 40, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private static ShadowCanvas drawnCircles(View view) {
        // The bitmap takes the view's laid-out size; createBitmap rejects a zero size, so the view
        // must be laid out first.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // The ShadowCanvas records the circles drawn on the canvas, which is what the indicator
        // test reads.
        return (ShadowCanvas) Shadow.extract(canvas);
    }
}
