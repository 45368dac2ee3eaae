/*
 * Robolectric tests that run the demo game through Demo against StubServer and check role upload,
 * exit, lifecycle hooks, the float ball, user-center links and the visitor screen. Each test
 * starts the app through Demo, which restarts the stub and clears the SDK's static state, so no
 * test depends on another's order. Window-level views such as the float ball and the platform
 * float are found through the shadow window manager rather than in an activity's layout.
 */
package com.belvenor.jqgamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.belvenor.jqgamesdk.ball.FloatBall;
import com.belvenor.jqgamesdk.ball.FloatBallActivity;
import com.belvenor.jqgamesdk.common.JqGame;
import com.belvenor.jqgamesdk.config.Constants;
import com.belvenor.jqgamesdk.db.AccountDao;
import com.belvenor.jqgamesdk.download.DownloadService;
import com.belvenor.jqgamesdk.login.LoginActivity;
import com.bridenor.activity.KLLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import stubserver.StubServer;

/**
 * Role data, exit, lifecycle, float ball and user center, the visitor screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private static java.util.List<View> windowViews(Context context) {
        // Returns every view added through this context's window manager, which is where the float
        // views live.
        return ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private static FloatBall floatBall(Context context) {
        for (View view : windowViews(context)) {
            if (view instanceof FloatBall) {
                return (FloatBall) view;
            }
        }
        // Null means no FloatBall is attached; floatBallStaysOffWhenInitDisablesIt depends on
        // this.
        return null;
    }

    @Test
    public void roleDataReachesBothServersOnlyWhenLoggedIn() throws Exception {
        MainActivity main = Demo.start();
        // A commit before login must send nothing; this is checked after login, once any request
        // would have had time to arrive.
        main.commitRoleInfo(null);
        StubServer.addAccount("player", "secret", "");
        String uid = Demo.login(main, "player", "secret");
        assertTrue(StubServer.roles().isEmpty());
        main.commitRoleInfo(null);
        // One commit reaches two servers, so exactly two records are expected.
        Demo.waitFor(() -> StubServer.roles().size() == 2);
        for (Map<String, String> role : StubServer.roles()) {
            assertTrue(role.toString(), role.containsValue("Hello") && role.containsValue("30") && role.containsValue("KC-1"));
            // One server gets the full uid and the other gets it without its first two characters,
            // e.g. "jq123" and "123".
            assertTrue(role.toString(), role.containsValue(uid) || role.containsValue(uid.substring(2)));
        }
    }

    @Test
    public void exitAsksOnceThenEndsTheGame() throws Exception {
        MainActivity main = Demo.start();
        // The first back press opens the exit dialog; the negative button cancels, and the process
        // must still be alive.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Demo.waitFor(() -> !dialog.isShowing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        main.onBackPressed();
        int[] exits = {0};
        // The exit listener is set after the dialog opens but before the positive click, and must
        // fire exactly once.
        JqGame.sOnExitListener = () -> exits[0]++;
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Demo.waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(1, exits[0]);
        // After exit the SDK counts as uninitialised, so login only shows the please-initialise
        // toast.
        main.login(null);
        assertEquals("请先初始化", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lifecycleDrivesAnalyticsAndThePlatformFloat() throws Exception {
        // the game's first activity logged in and is gone; a new one logs in again
        Demo.loggedIn(() -> { });
        // Logging in twice acts like a second game activity; all later checks concern this second
        // one.
        MainActivity main = Demo.loggedIn(() -> { });
        assertEquals("ttsdk_demo", com.ss.android.common.applog.b.channel);
        Demo.resume(main);
        assertTrue(com.ss.android.common.applog.b.resumed);
        View platformFloat = null;
        // Keeps the last FloatView in the window list, since the first login's view may still be
        // there.
        for (View view : windowViews(main)) {
            platformFloat = view instanceof com.bridenor.view.FloatView ? view : platformFloat;
        }
        assertEquals(View.VISIBLE, platformFloat.getVisibility());
        // The float must belong to the newest activity, not to the one from the first login.
        assertSame(main, platformFloat.getContext());
        // Pausing must clear the resumed flag and hide the float with GONE.
        Demo.controller(main).pause();
        assertFalse(com.ss.android.common.applog.b.resumed);
        assertEquals(View.GONE, platformFloat.getVisibility());
    }

    @Test
    public void floatBallDocksHidesAndOpensTheUserCenter() throws Exception {
        MainActivity main = Demo.loggedIn(() -> { });
        FloatBall ball = floatBall(main);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) ball.getLayoutParams();
        long now = SystemClock.uptimeMillis();
        // Dragging from (10,10) to (2000,300) and releasing must dock the ball on the right edge,
        // so x equals screen width minus ball width.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 2000, 300, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 2000, 300, 0));
        assertEquals(com.belvenor.jqgamesdk.utils.DeviceUtils.getScreenWidth() - params.width, params.x);
        int normalWidth = params.width;
        // The ball narrows after a delay; waitFor advances the main looper clock so the delay can
        // pass.
        Demo.waitFor(() -> params.width < normalWidth);

        // Down and up at the same point with no move count as a tap, which opens the user center.
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        FloatBallActivity center = Demo.next(FloatBallActivity.class);
        WebView page = center.findViewById(center.getResources().getIdentifier("float_ball_wv", "id", center.getPackageName()));
        // The page the center loads must carry the logged-in uid.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains(com.belvenor.jqgamesdk.config.Constants.uid));
    }

    @Test
    public void floatBallStaysOffWhenInitDisablesIt() throws Exception {
        // The stub's init answer is set with setInit before start, and after login no FloatBall
        // may be attached.
        MainActivity main = Demo.loggedIn(() -> StubServer.setInit("0", "0", true));
        assertNull(floatBall(main));
    }

    @Test
    public void userCenterLinks() throws Exception {
        MainActivity main = Demo.loggedIn(() -> { });
        // Built directly rather than through the ball, so that only link handling is tested.
        FloatBallActivity center = Robolectric.buildActivity(FloatBallActivity.class).setup().get();
        WebView page = center.findViewById(center.getResources().getIdentifier("float_ball_wv", "id", center.getPackageName()));
        android.webkit.WebViewClient client = shadowOf(page).getWebViewClient();

        // callphone: becomes a dial intent with the same number under tel:, and returning true
        // keeps the WebView from loading it.
        assertTrue(client.shouldOverrideUrlLoading(page, "callphone:4008001234"));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        // With checkActivities on, starting an activity that nothing resolves throws, as when a
        // client app is missing; the page must catch this and show a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(page, "weixin://pay"));
        // Switched off again so that the later intents are only recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertEquals("请检查是否安装客户端", ShadowToast.getTextOfLatestToast());

        // The download link is percent-decoded and sent to DownloadService; Robolectric only
        // records started services, so the service is run by hand.
        assertTrue(client.shouldOverrideUrlLoading(page, "download:https%3A%2F%2Fapi.sdk.example%2Fgame.apk"));
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        DownloadManager manager = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        Demo.waitFor(() -> shadowOf(manager).getRequestCount() == 1);
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals("https://api.sdk.example/game.apk", shadowOf(request).getUri().toString());
        // Marking the request done and creating the apk in Downloads before the completion
        // broadcast gives the service a finished file to install.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "game.apk");
        assertTrue(apk.getParentFile().mkdirs() || apk.getParentFile().isDirectory());
        assertTrue(apk.createNewFile());
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // The install intent must use the file provider's content URI and the apk MIME type; the
        // loop drains other started activities until it appears.
        Demo.waitFor(() -> {
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return install != null && "application/vnd.android.package-archive".equals(install.getType())
                    && "content://com.belvenor.jqgamesdk.fileprovider/download/game.apk".equals(install.getDataString());
        });

        // switch_account must finish the center and open the platform login screen.
        assertTrue(client.shouldOverrideUrlLoading(page, "jqsdk://switch_account"));
        assertTrue(center.isFinishing());
        assertNotNull(Demo.next(KLLoginActivity.class));
    }

    /**
     * A game starts the visitor screen after init; it shows the registered visitor, once its account is saved.
     */
    private static LoginActivity visitorRegistered(MainActivity main) throws Exception {
        // The visitor screen is started directly, as a game would after init.
        main.startActivity(new Intent(main, LoginActivity.class));
        LoginActivity visitor;
        // the stand-in answers once the screen is laid out, as a phone's network is slower than its first frame
        synchronized (StubServer.class) {
            visitor = Demo.next(LoginActivity.class);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // A password shown on screen means registration has finished.
        Demo.waitFor(() -> !Demo.text(visitor, "pwd_tv").isEmpty());
        String account = Demo.text(visitor, "account_tv");
        // The shown account must exist on the stub, and the first row saved locally must match
        // that account and password.
        assertTrue(StubServer.sdkAccount(account));
        try (Cursor saved = AccountDao.queryAccounts()) {
            assertTrue(saved.moveToFirst());
            assertEquals(account, saved.getString(saved.getColumnIndex("account")));
            assertEquals(Demo.text(visitor, "pwd_tv"), saved.getString(saved.getColumnIndex("pwd")));
        }
        return visitor;
    }

    @Test
    public void visitorScreenRegistersTheVisitorAndLogsIn() throws Exception {
        MainActivity main = Demo.start();
        // Storage is granted up front, so the screenshot is saved without asking, leaving one file
        // in Pictures.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.login(null);
        LoginActivity visitor = visitorRegistered(main);
        assertEquals("账号截图已保存到相册", Demo.text(visitor, "tips_tv"));
        assertEquals(1, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list().length);
        // The screen finishes by itself and logs in: the uid starts with jqs, the ball is
        // attached, and the game shows the uid.
        Demo.waitFor(visitor::isFinishing);
        assertTrue(Constants.uid.startsWith("jqs"));
        assertNotNull(floatBall(main));
        assertTrue(Demo.text(main, "login_info_tv").contains("uid='" + Constants.uid + "'"));
    }

    @Test
    public void visitorScreenWithoutStorageStillEntersTheGame() throws Exception {
        MainActivity main = Demo.start();
        LoginActivity visitor = visitorRegistered(main);
        // Storage was never granted here, so the screen asked for it; the test answers that
        // request with a denial.
        Intent request = shadowOf(visitor).getNextStartedActivityForResult().intent;
        shadowOf(visitor).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));
        // After the denial the screen shows the no-storage tip, yet it still finishes and logs in.
        assertEquals("没有存储权限，无法保存截图", Demo.text(visitor, "tips_tv"));
        Demo.waitFor(visitor::isFinishing);
        assertTrue(Constants.uid.startsWith("jqs"));
    }

    @Test
    public void visitorScreenOutlivesNeitherAnInterruptedRequestNorItsEnd() throws Exception {
        MainActivity main = Demo.start();
        main.login(null);
        LoginActivity visitor = visitorRegistered(main);
        // an interrupted permission request answers with no results
        shadowOf(visitor).receiveResult(shadowOf(visitor).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("没有存储权限，无法保存截图", Demo.text(visitor, "tips_tv"));
        // the system ends the screen during the countdown
        Demo.controller(visitor).pause().stop().destroy();
        // Ten seconds of looper time covers the countdown; once the screen is destroyed, the game
        // must not receive the visitor login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(Demo.text(main, "login_info_tv").contains("uid='jqs"));
    }
}
