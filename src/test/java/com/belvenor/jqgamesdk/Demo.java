package com.belvenor.jqgamesdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvenor.jqgamesdk.common.SdkDispatcher;
import com.belvenor.jqgamesdk.config.Constants;
import com.belvenor.jqgamesdk.init.InitActivity;
import com.bridenor.activity.KLLoginActivity;
import com.bridenor.api.SdkConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the demo app under Robolectric as a phone would, against the stand-in servers: the tests and
 * the start command go through it.
 */
public final class Demo {
    /**
     * Maps each opened activity to its controller so tests can drive its lifecycle later. Cleared
     * on every launch.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();
    /**
     * A fixed Android id, written to secure settings before the app starts.
     */
    public static final String ANDROID_ID = "5f1c2a9b7e3d4a60";

    /**
     * Server up with default state, SDK state cleared, phone-state permission granted, MainActivity
     * created and resumed; it starts InitActivity, which is opened without letting init finish.
     */
    public static MainActivity launch() throws Exception {
        return launch(() -> { });
    }

    /**
     * As launch(), with the stand-in servers set up by the test before the app starts.
     */
    public static MainActivity launch(Runnable serverSetup) throws Exception {
        StubServer.start();
        StubServer.reset();
        serverSetup.run();
        // a new app process: the SDK's static state starts empty
        for (String field : new String[]{"initialized", "loggedIn", "floatBall"}) {
            java.lang.reflect.Field f = SdkDispatcher.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, f.getType() == boolean.class ? false : null);
        }
        SdkConfig.loggedIn = false;
        SdkConfig.autoLogin = false;
        SdkConfig.savedUserMap.clear();
        SdkConfig.savedPwdMap.clear();
        Constants.floatDisabled = false;
        ShadowToast.reset();
        // a phone has an Android id, its public folders lie on its external storage, and its user
        // grants the phone-state permission
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        CONTROLLERS.clear();
        // setup() runs create, start and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        CONTROLLERS.put(main, controller);
        // Opens InitActivity without waiting for init to finish. start() does the waiting.
        next(InitActivity.class);
        return main;
    }

    /**
     * Starts the app and lets SDK and platform init finish.
     */
    public static MainActivity start() throws Exception {
        return start(() -> { });
    }

    public static MainActivity start(Runnable serverSetup) throws Exception {
        MainActivity main = launch(serverSetup);
        waitForInit();
        return main;
    }

    public static void waitForInit() throws InterruptedException {
        waitFor(() -> ShadowToast.showedToast("success"));
    }

    /**
     * Whether the app has started an activity of this type since the last look (the queue is emptied).
     */
    public static boolean started(Class<? extends Activity> type) {
        return take(type) != null;
    }

    private static Intent take(Class<? extends Activity> type) {
        Intent found = null;
        // Drains the whole queue and keeps the last match. Intents for other activities are
        // dropped.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        return found;
    }

    /**
     * Opens the activity of this type once the app has started it, as the system would.
     */
    public static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        // A one-element array, so the lambda can hand out the intent it took.
        Intent[] intent = {null};
        waitFor(() -> (intent[0] = take(type)) != null);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent[0]).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /**
     * The activity comes back to the front, as after the one above it finished.
     */
    public static void resume(Activity activity) {
        // Runs the full pause-to-resume cycle, as when the activity on top of this one finishes.
        controller(activity).pause().stop().restart().start().resume();
    }

    public static ActivityController<? extends Activity> controller(Activity activity) {
        return CONTROLLERS.get(activity);
    }

    /**
     * Logs in from the game's login button with a platform account; returns the SDK uid shown.
     */
    public static String login(MainActivity main, String user, String password) throws Exception {
        main.login(null);
        KLLoginActivity login = next(KLLoginActivity.class);
        type(login, "kl_edit_user", user);
        type(login, "kl_edit_pwd", password);
        click(login, "kl_login");
        // The uid shown after a platform login starts with jq.
        waitFor(() -> text(main, "login_info_tv").contains("uid='jq"));
        return Constants.uid;
    }

    /**
     * Started with the stand-ins set up by the test, and logged in as the platform account "player".
     */
    public static MainActivity loggedIn(Runnable serverSetup) throws Exception {
        MainActivity main = start(serverSetup);
        // The account has to exist on the server before logging in with it.
        StubServer.addAccount("player", "secret", "");
        login(main, "player", "secret");
        return main;
    }

    public static String text(Activity activity, String id) {
        return ((TextView) activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()))).getText().toString();
    }

    /**
     * Lets the main looper (its clock too) and the network threads run until the condition holds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds. Each round advances the looper clock by 100 ms (30 s in all) and
        // sleeps 20 ms so network threads can answer, about 6 s of real time. Fails the test if
        // the condition never holds.
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 300 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    public static void click(Activity activity, String id) {
        // Fails when the view has no click listener.
        assertTrue(activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick());
    }

    public static void type(Activity activity, String id, String text) {
        ((EditText) activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()))).setText(text);
    }

    /**
     * What the screen shows: the activity's texts, the dialog on top and the latest toast.
     */
    public static String screen(Activity activity) {
        StringBuilder sb = new StringBuilder("[" + activity.getClass().getSimpleName() + "]\n");
        texts(activity.getWindow().getDecorView(), sb);
        // Only the latest dialog is checked. An older dialog that is still showing is not listed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            sb.append("[dialog]\n");
            texts(dialog.getWindow().getDecorView(), sb);
        }
        if (ShadowToast.getLatestToast() != null) {
            sb.append("[toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(view instanceof Button ? "[button] " : view instanceof EditText ? "[field] " : "")
                    .append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
