/*
 * Tests start-up, login and forgot password by driving the real activities against SERVER and
 * checking the requests it recorded, the stored token and the dialogs shown. launch() builds
 * whichever activity the manifest names as launcher, so every start goes through the app's real
 * entry; SessionTest reuses it. type() fills an EditText directly and count() counts exact request
 * strings, which lets tests prove a request was or was not sent. In the dialogs these tests use,
 * llButton1 dismisses, and llButton2 retries in the error dialogs.
 */
package com.lanleria.gvncleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.lanleria.gvncleaner.application.GVNGlobalStorage;
import com.lanleria.gvncleaner.mvp.activities.general.HomeActivity;
import com.lanleria.gvncleaner.mvp.activities.user.ForgotPasswordActivity;
import com.lanleria.gvncleaner.mvp.activities.user.LoginActivity;
import com.lanleria.gvncleaner.network.net.NexIDPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/** Start, log in and forgot password. */
public class StartAndLoginTest extends AppTestBase {
    /**
     * Matched with equals, so a change to the method or path makes count() give 0.
     */
    private static final String LOGIN_REQUEST = "POST /api/oauth/token/password";

    /** Starts the manifest's launcher as the phone's home screen does. */
    static Activity launch() throws Exception {
        // The launch intent is read from the package manager, so a change to the manifest's
        // launcher changes what starts here.
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the component is not an Activity, and setup()
        // runs it through create, start and resume; Class.forName is why the method declares
        // throws Exception.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /**
     * setText replaces the field's whole text without key events, so each loop case starts from an
     * empty field.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static long count(String request) {
        // Counts exact matches among all recorded requests, e.g. two login attempts give 2.
        return SERVER.requests().stream().filter(request::equals).count();
    }

    // ---- start ----

    @Test
    public void startOpensLoginThenHomeOnceLoggedIn() throws Exception {
        // With no stored token the start ends on Login, yet the settings are still fetched.
        next(launch(), LoginActivity.class);
        // The contact phone comes from the settings answer and is kept in GVNGlobalStorage.
        assertEquals("19001234", GVNGlobalStorage.getInstance().getConfigSetting().contactPhone);
        assertTrue(SERVER.requests().contains("GET /api/v1/users/settings"));

        signIn(CLEANER_PHONE, CLEANER_PASSWORD);
        // Counted before the second start, so only its requests are checked below.
        int before = SERVER.requests().size();
        next(launch(), HomeActivity.class);
        // With a token stored, the start loads both settings and profile before opening Home.
        assertTrue(SERVER.requests().subList(before, SERVER.requests().size()).containsAll(
                Arrays.asList("GET /api/v1/users/settings", "GET /api/v1/users/profile")));
    }

    @Test
    public void startOffersRetryWhileTheServerFails() throws Exception {
        // Down before the launch, so the very first request fails and the error dialog appears.
        SERVER.setDown(true);
        Activity splash = launch();
        Dialog failed = dialog(splash.getString(R.string.dialog_message_server_error));
        // Up again before retrying, so the retry succeeds.
        SERVER.setDown(false);
        // llButton2 retries the start, which then goes on to Login because no token is stored.
        click(failed, R.id.llButton2);
        next(splash, LoginActivity.class);
    }

    @Test
    public void startWithTokenOfUnverifiedCleanerOpensLogin() throws Exception {
        // The test server treats this phone and password as an account that is not verified.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etPhone, "0912345678");
        type(login, R.id.etPassword, "secret456");
        click(login, R.id.btnLogin);
        // The warning is left open, not dismissed, so the token it would clear is still stored.
        dialog(login.getString(R.string.require_verify));
        // The token is still stored while the warning shows; a start now reads the profile.
        next(launch(), LoginActivity.class);
        // The profile is the last request, so the start reads it with the kept token and then
        // opens Login instead of Home.
        assertEquals("GET /api/v1/users/profile", SERVER.requests().get(SERVER.requests().size() - 1));
    }

    // ---- log in ----

    @Test
    public void verifiedCleanerLogsInToHome() throws Exception {
        // next returns the Login the launcher opened, so later clicks act on it.
        LoginActivity login = next(launch(), LoginActivity.class);
        // Both fields are empty, so the blank-phone dialog appears and nothing is sent.
        click(login, R.id.btnLogin);
        click(dialog(login.getString(R.string.login_phone_blank)), R.id.llButton1);

        type(login, R.id.etPhone, CLEANER_PHONE);
        type(login, R.id.etPassword, CLEANER_PASSWORD);
        click(login, R.id.btnLogin);
        next(login, HomeActivity.class);
        // The profile stored globally belongs to the account that logged in.
        assertEquals(CLEANER_PHONE, GVNGlobalStorage.getInstance().getProfile().user.phoneNumber);
        assertNotNull(new NexIDPreferences().loadAccessToken());
        // A screen's Google API client is released with it.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        screen.pause().stop().destroy();
        assertFalse(screen.get().mGoogleApiClient.isConnected());
    }

    @Test
    public void phoneAndPasswordAreCheckedBeforeSending() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each row holds a phone, a password and the expected dialog text. Nine or twelve digits
        // and a letter are invalid, and fields of only spaces count as blank.
        String[][] cases = {
                {"  ", "secret123", login.getString(R.string.login_phone_blank)},
                {"090123456", "secret123", login.getString(R.string.login_phone_invalid)},
                {"090123456789", "secret123", login.getString(R.string.login_phone_invalid)},
                {"09012345a7", "secret123", login.getString(R.string.login_phone_invalid)},
                {CLEANER_PHONE, "   ", login.getString(R.string.login_password_blank)},
        };
        for (String[] c : cases) {
            type(login, R.id.etPhone, c[0]);
            type(login, R.id.etPassword, c[1]);
            click(login, R.id.btnLogin);
            // Dismissing each dialog leaves it closed, so the next case's dialog is the only open
            // one.
            click(dialog(c[2]), R.id.llButton1);
        }
        // None of the cases reached the server.
        assertEquals(0, count(LOGIN_REQUEST));
    }

    @Test
    public void wrongPasswordShowsServerErrorAndRetrySendsAgain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etPhone, CLEANER_PHONE);
        type(login, R.id.etPassword, "wrong");
        click(login, R.id.btnLogin);
        // The dialog shows the server's message; llButton2 sends the login again.
        click(dialog("The phone number or password is wrong."), R.id.llButton2);
        dialog("The phone number or password is wrong.");
        // Two sends, one per attempt, and no token was stored by either.
        assertEquals(2, count(LOGIN_REQUEST));
        assertNull(new NexIDPreferences().loadAccessToken());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void unverifiedCleanerIsWarnedAndTokenCleared() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etPhone, "0912345678");
        type(login, R.id.etPassword, "secret456");
        click(login, R.id.btnLogin);
        // llButton1 dismisses the warning, which clears the token stored by the login.
        click(dialog(login.getString(R.string.require_verify)), R.id.llButton1);
        assertNull(new NexIDPreferences().loadAccessToken());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The user stays on Login with no other screen opened.
        assertFalse(login.isFinishing());
    }

    @Test
    public void eyeIconShowsAndHidesPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText password = (EditText) login.findViewById(R.id.etPassword);
        type(login, R.id.etPassword, CLEANER_PASSWORD);
        // The field starts masked.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login, R.id.ivPasswordEye);
        // The first tap shows the text by removing the transformation; the second masks it again.
        assertNull(password.getTransformationMethod());
        click(login, R.id.ivPasswordEye);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // After the toggle the cursor sits at the end of the text, e.g. at the password's length.
        assertEquals(CLEANER_PASSWORD.length(), password.getSelectionStart());
    }

    // ---- forgot password ----

    @Test
    public void forgotPasswordSendsResetForKnownPhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // tvForgot opens ForgotPasswordActivity, taken below from Login's started intents.
        click(login, R.id.tvForgot);
        ForgotPasswordActivity forgot = next(login, ForgotPasswordActivity.class);
        click(forgot, R.id.btnResendPassword);
        // An empty phone is refused before any request, with the same message as Login.
        click(dialog(forgot.getString(R.string.login_phone_blank)), R.id.llButton1);

        type(forgot, R.id.etPhone, CLEANER_PHONE);
        click(forgot, R.id.btnResendPassword);
        click(dialog(forgot.getString(R.string.dialog_forgot_pass_success)), R.id.llButton1);
        // The server recorded exactly one reset, for this phone.
        assertEquals(Collections.singletonList(CLEANER_PHONE), SERVER.passwordResets());
        // Dismissing the success dialog closes the screen.
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void forgotPasswordRefusesMalformedPhoneAndShowsServerErrorForUnknownOne() {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // Nine digits, twelve digits and a dash are all rejected locally.
        for (String phone : new String[]{"090123456", "090123456789", "0901-23456"}) {
            type(forgot, R.id.etPhone, phone);
            click(forgot, R.id.btnResendPassword);
            click(dialog(forgot.getString(R.string.login_phone_invalid)), R.id.llButton1);
        }
        // None of the malformed phones reached the server.
        assertEquals(0, count("POST /api/oauth/account/forgot-password"));

        // Well formed but unknown to the server, so the server's own message is shown.
        type(forgot, R.id.etPhone, "0999999999");
        click(forgot, R.id.btnResendPassword);
        // llButton2 retries, which sends the request a second time and shows the same message
        // again.
        click(dialog("The account does not exist."), R.id.llButton2);
        dialog("The account does not exist.");
        assertEquals(2, count("POST /api/oauth/account/forgot-password"));
        assertTrue(SERVER.passwordResets().isEmpty());
        // No reset was recorded and the screen stays open for another try.
        assertFalse(forgot.isFinishing());
    }
}
