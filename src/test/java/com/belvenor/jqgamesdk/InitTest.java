/*
 * Drives the demo app through each outcome of SDK init and platform init under Robolectric. Every
 * test sets the stub server's answer in the callback given to Demo.launch or Demo.start, then
 * polls with Demo.waitFor for the toast or dialog that follows. A refused init, a forced update
 * and a closed game all end in the init-failure toast, after which a login attempt must be turned
 * away rather than open a screen. The platform tests check that a platform failure reaches the
 * game and that the update dialog hides its skip button only when the update is forced.
 */
package com.belvenor.jqgamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.belvenor.jqgamesdk.config.Constants;
import com.bridenor.view.UpdataDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The branches of SDK init (InitActivity) and platform init (InitController).
 */
@RunWith(RobolectricTestRunner.class)
public class InitTest {

    /**
     * getNextStartedActivity removes the intent it returns from the application's queue, so each
     * call consumes one started activity and gives null once the queue is empty.
     */
    private static Intent lastStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void bannedDeviceFailsInit() throws Exception {
        // Bans Demo.ANDROID_ID on the stub server; the test then expects the ban's own toast as
        // well as the generic init-failure toast.
        MainActivity main = Demo.launch(() -> StubServer.banDevice(Demo.ANDROID_ID));
        Demo.waitFor(() -> ShadowToast.showedToast("初始化失败"));
        assertTrue(ShadowToast.showedToast("该账号已被封禁"));
        // login(null) passes a null View, as a click handler would receive; since init failed, the
        // SDK must answer with the "please initialize first" toast instead of opening the login
        // screen.
        main.login(null);
        assertEquals("请先初始化", ShadowToast.getTextOfLatestToast());

        // any other refusal fails init too
        main = Demo.launch(() -> StubServer.setInitCode("30022"));
        Demo.waitFor(() -> ShadowToast.showedToast("初始化失败"));
        main.login(null);
        assertEquals("请先初始化", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forcedUpdateKeepsTheGameOut() throws Exception {
        MainActivity main = Demo.launch(() -> StubServer.setInit("0", "2", false));
        Demo.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A GONE negative button leaves the player no way to dismiss the update and go on playing.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // Accepting the update must still end in init failure, and it must start an ACTION_VIEW
        // intent, which lastStarted then reads.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Demo.waitFor(() -> ShadowToast.showedToast("初始化失败"));
        assertEquals(Intent.ACTION_VIEW, lastStarted().getAction());
        main.login(null);
        assertEquals("请先初始化", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optionalUpdateCanBeSkippedAndAppliesTheConfig() throws Exception {
        Demo.launch(() -> StubServer.setInit("0", "1", true));
        Demo.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // floatDisabled is already true while the dialog is still up, so the config in the init
        // answer is applied before the player chooses.
        assertTrue(Constants.floatDisabled);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After skipping, init must complete normally.
        Demo.waitForInit();
    }

    @Test
    public void closedGameOpensItsSite() throws Exception {
        // this phone has a browser, but not the stock one
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browse");
        // The filter declares what a browser declares (VIEW, the DEFAULT category and the https
        // scheme), so an https site intent can resolve to this component.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        // The activity is registered before its filter because Robolectric attaches a filter only
        // to an activity that is already present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        Demo.launch(() -> StubServer.setInit("1", "0", false));
        Demo.waitFor(() -> ShadowToast.showedToast("初始化失败"));
        Intent site = lastStarted();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertTrue(site.getDataString().startsWith("https://"));
        // The site intent must resolve to the added browser; an intent that named some other
        // browser's component would not resolve here.
        assertEquals(browser.getClassName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(site, 0).activityInfo.name);
    }

    @Test
    public void platformInitFailureReachesTheGame() throws Exception {
        Demo.launch(() -> StubServer.setPlatformInitFails(true));
        Demo.waitFor(() -> ShadowToast.showedToast("fail"));
        // Only the failure callback may reach the game, never both.
        assertFalse(ShadowToast.showedToast("success"));
    }

    @Test
    public void platformUpdateDialogs() throws Exception {
        // There is no waitFor here: the test relies on the optional dialog already showing when
        // Demo.start returns.
        Demo.start(() -> StubServer.setPlatformUpdate("2"));
        Dialog optional = ShadowDialog.getLatestDialog();
        assertTrue(optional instanceof UpdataDialog && optional.isShowing());
        // The button id is looked up by resource name at run time from the dialog's own package.
        View next = optional.findViewById(optional.getContext().getResources()
                .getIdentifier("next_button_updata", "id", optional.getContext().getPackageName()));
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        assertFalse(optional.isShowing());

        // Update kind "1" is the forced case. The test waits for the game's "update" toast, then
        // reuses the id found on the optional dialog to check that the next button is hidden.
        Demo.launch(() -> StubServer.setPlatformUpdate("1"));
        Demo.waitFor(() -> ShadowToast.showedToast("update"));
        Dialog forced = ShadowDialog.getLatestDialog();
        assertTrue(forced instanceof UpdataDialog && forced.isShowing());
        assertEquals(View.GONE, forced.findViewById(next.getId()).getVisibility());
    }
}
