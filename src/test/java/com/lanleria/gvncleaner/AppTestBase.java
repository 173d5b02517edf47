package com.lanleria.gvncleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lanleria.gvncleaner.application.GVNGlobalStorage;
import com.lanleria.gvncleaner.manager.ActivityManager;
import com.lanleria.gvncleaner.manager.FragmentScreenManager;
import com.lanleria.gvncleaner.mvp.activities.general.HomeActivity;
import com.lanleria.gvncleaner.mvp.activities.root.BaseActivity;
import com.lanleria.gvncleaner.mvp.activities.user.LoginActivity;
import com.lanleria.gvnnexxid.application.GVNApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/**
 * Base of the app's tests: the stub server of stubs/server, to which the gvn.server setting
 * points every request of the app, a fresh app for each test, and helpers that run the app's
 * main looper until the server's answers have arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Seeded verified cleaner without a current job. */
    public static final String CLEANER_PHONE = "0901234567";
    public static final String CLEANER_PASSWORD = "secret123";

    protected static final StubServer SERVER = startServer();

    private static StubServer startServer() {
        try {
            StubServer server = StubServer.start();
            System.setProperty("gvn.server", server.url());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server's seed again, and none of the app's singletons of an earlier test. */
    @Before
    public void freshState() throws Exception {
        SERVER.reset();
        for (Class<?> singleton : new Class<?>[]{GVNGlobalStorage.class, ActivityManager.class, FragmentScreenManager.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        BaseActivity.transitData = null;
        // The app's local broadcasts go through a process-wide manager: screens of an earlier test
        // must not hear this test's.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        // ButterKnife turns clicks back on with a posted task, which an earlier test's end drops.
        Field clicksEnabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        clicksEnabled.set(null, true);
    }

    /** Requests still on their way belong to this test's app: the next test must not get them. */
    @After
    public void dropPendingRequests() {
        RequestQueue queue = GVNApplication.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
        queue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        queue.stop();
    }

    /** Runs the main looper, where Volley delivers the answers, until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the screen starts another one, then starts that one as Android would. */
    public static <T extends Activity> T next(final Activity from, Class<T> expected) {
        waitFor("a screen started by " + from.getClass().getSimpleName(), new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent.getComponent());
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Waits until a dialog with buttons shows the message, and gives it. */
    public static Dialog dialog(final String message) {
        final Dialog[] found = new Dialog[1];
        waitFor("a dialog saying " + message, () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.llButton1) != null
                        && message.equals(((TextView) d.findViewById(R.id.tvMessage)).getText().toString())) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the view, then lets the main looper run what the tap posted. */
    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void clickDialogButton(int id) {
        click(ShadowDialog.getLatestDialog(), id);
    }

    /** The message of the dialog shown last, "" when it has none. */
    public static String dialogMessage() {
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage);
        return message == null ? "" : message.getText().toString();
    }

    /** The text of the view with this id in the row or screen, null while there is none. */
    public static String text(View root, int id) {
        TextView view = (TextView) root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Logs in through the login screen, as a cleaner does, and returns the Home it opens. */
    public static HomeActivity signIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return next(login, HomeActivity.class);
    }
}
