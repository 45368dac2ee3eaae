package com.belvenor.jqgamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import com.bridenor.api.SdkConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the demo app under Robolectric as a phone would, against the stand-in servers: the tests and
 * the start command go through it.
 */
public final class Demo {
    public static final String ANDROID_ID = "5f1c2a9b7e3d4a60";

    /**
     * Server up with default state, SDK state cleared, phone-state permission granted, MainActivity
     * created and resumed; it starts InitActivity, which is opened without letting init finish.
     */
    public static MainActivity launch() throws Exception {
        StubServer.start();
        StubServer.reset();
        for (String field : new String[]{"initialized", "loggedIn"}) {
            java.lang.reflect.Field f = SdkDispatcher.class.getDeclaredField(field);
            f.setAccessible(true);
            f.setBoolean(null, false);
        }
        SdkConfig.loggedIn = false;
        SdkConfig.autoLogin = false;
        SdkConfig.savedUserMap.clear();
        SdkConfig.savedPwdMap.clear();
        Constants.floatDisabled = false;
        // a phone has an Android id, and its user grants the phone-state permission
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        next(InitActivity.class);
        return main;
    }

    /**
     * Starts the app and lets SDK and platform init finish.
     */
    public static MainActivity start() throws Exception {
        MainActivity main = launch();
        waitFor(() -> ShadowToast.showedToast("success"));
        return main;
    }

    /**
     * Opens the activity the app started last, as the system would.
     */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Lets the main looper (its clock too) and the network threads run until the condition holds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static void click(Activity activity, String id) {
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
