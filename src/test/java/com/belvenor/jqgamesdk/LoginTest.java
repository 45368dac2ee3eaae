/*
 * Walks the account flows of the demo app: login, quick play, phone and username registration,
 * password reset, the real-name page, logout and switch account. Each test starts the app through
 * Demo and seeds accounts on StubServer. It then clicks through the SDK's KL screens by view-id
 * name with Demo.click and Demo.type, and takes each newly started screen with Demo.next. Results
 * are read from the main screen's text views, from Constants.uid and Constants.token, from started
 * intents and from toasts. The SMS flows read the codes and texts the stub server records, and the
 * logout and switch tests register a listener through JqGame to see whether the game was told.
 */
package com.belvenor.jqgamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.belvenor.jqgamesdk.common.JqGame;
import com.belvenor.jqgamesdk.config.Constants;
import com.bridenor.activity.KLForgetpasswordActivity;
import com.bridenor.activity.KLLoginActivity;
import com.bridenor.activity.KLRegisterActivity;
import com.bridenor.activity.KLUserinfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Login, platform register, forgotten password, logout and switch account.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginReachesTheGame() throws Exception {
        MainActivity main = Demo.start();
        // addAccount returns the server-side uid. The uid the game receives must be that same
        // value with a "jq" prefix, which is what Demo.login returns.
        String uid = StubServer.addAccount("player1", "secret1", "");
        assertEquals("jq" + uid, Demo.login(main, "player1", "secret1"));
        // The token label must end with Constants.token, so the screen shows the token the SDK
        // currently holds.
        assertTrue(Demo.text(main, "current_token_tv").endsWith(Constants.token));
    }

    @Test
    public void quickPlayRegistersAVisitorAndLogsIn() throws Exception {
        MainActivity main = Demo.start();
        main.login(null);
        // No account was seeded, so a uid appearing afterwards shows that quick play created a
        // visitor account and logged it in.
        Demo.click(Demo.next(KLLoginActivity.class), "kl_directly");
        Demo.waitFor(() -> Demo.text(main, "login_info_tv").contains("uid='jq"));
    }

    @Test
    public void phoneRegisterThenLogsInOnTheLoginScreen() throws Exception {
        MainActivity main = Demo.start();
        main.login(null);
        KLLoginActivity login = Demo.next(KLLoginActivity.class);
        Demo.click(login, "kl_register");
        KLRegisterActivity register = Demo.next(KLRegisterActivity.class);
        Demo.type(register, "kl_edit_iphone", "13800000001");
        Demo.click(register, "kl_codebt");
        // The second argument of smsCode names the SMS kind: registration uses "1" here, and the
        // reset flow below uses "3".
        Demo.waitFor(() -> StubServer.smsCode("13800000001", "1") != null);
        Demo.type(register, "kl_edit_cord", StubServer.smsCode("13800000001", "1"));
        Demo.type(register, "kl_edit_password2", "phonepw");
        Demo.click(register, "kl_phoneregister");
        // The register screen finishes itself. Demo.resume then brings the login screen back, and
        // it must fill in the new phone number and log in without another click.
        Demo.waitFor(register::isFinishing);
        Demo.resume(login);
        assertEquals("13800000001", Demo.text(login, "kl_edit_user"));
        Demo.waitFor(() -> Demo.text(main, "login_info_tv").contains("uid='jq"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        MainActivity main = Demo.start(() -> StubServer.setResetPageUrl(""));
        // The phone bound to the account is the same number as its name, so the reset SMS for that
        // number finds this account.
        StubServer.addAccount("13800000002", "oldpw", "13800000002");
        main.login(null);
        Demo.click(Demo.next(KLLoginActivity.class), "kl_forgetpassword");
        KLForgetpasswordActivity forget = Demo.next(KLForgetpasswordActivity.class);
        Demo.type(forget, "kl_edit_changeiphone", "13800000002");
        Demo.click(forget, "kl_changecodebt");
        Demo.waitFor(() -> StubServer.smsCode("13800000002", "3") != null);
        Demo.type(forget, "kl_edit_changecord", StubServer.smsCode("13800000002", "3"));
        Demo.click(forget, "kl_changepassword");
        Demo.waitFor(forget::isFinishing);
        // The new password is the last SMS text after its fixed prefix; logging in with it proves
        // the reset was stored on the server.
        Demo.login(main, "13800000002", StubServer.lastSms("13800000002").substring("您的新密码是".length()));
    }

    @Test
    public void forgottenPasswordOpensThePlatformResetPage() throws Exception {
        MainActivity main = Demo.start();
        main.login(null);
        Demo.click(Demo.next(KLLoginActivity.class), "kl_forgetpassword");
        // Without the reset-page url set as in the previous test, the forgotten-password click
        // opens KLUserinfoActivity with a url extra instead of the SMS screen.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KLUserinfoActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith("https://api.sdk.example/"));
    }

    @Test
    public void realNamePageNamesTheAccountAfterLoginAndRegister() throws Exception {
        MainActivity main = Demo.start(() -> StubServer.setRealNameUrl("https://api.sdk.example/realname"));
        String uid = StubServer.addAccount("player2", "secret2", "");
        Demo.login(main, "player2", "secret2");
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KLUserinfoActivity.class.getName(), page.getComponent().getClassName());
        // The real-name url must carry the account's server uid, without the jq prefix, as its
        // first query value.
        assertTrue(page.getStringExtra("url").startsWith("https://api.sdk.example/realname?uid=" + uid));

        // Switching account reopens the login screen; the test then registers by username, which
        // kl_userregistertv switches to.
        main.switchAccount(null);
        KLLoginActivity login = Demo.next(KLLoginActivity.class);
        Demo.click(login, "kl_register");
        KLRegisterActivity register = Demo.next(KLRegisterActivity.class);
        Demo.click(register, "kl_userregistertv");
        Demo.type(register, "kl_edit_user", "ceo_real");
        Demo.type(register, "kl_edit_password", "realpw");
        Demo.type(register, "kl_edit_password3", "realpw");
        Demo.click(register, "kl_userregisterbt");
        Demo.waitFor(register::isFinishing);
        // The real-name intent is read right after register finishes and before login resumes,
        // because reading the queue removes the intent and later starts would be queued behind it.
        String registered = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url");
        Demo.resume(login);
        // The test waits until a uid different from player2's is set, meaning the newly registered
        // account is logged in.
        Demo.waitFor(() -> !Constants.uid.isEmpty() && !Constants.uid.equals("jq" + uid));
        // substring(2) drops the two-character "jq" prefix. The "&" requires further query values
        // after the uid, and the next check rejects a token written as the text "null".
        assertTrue(registered.startsWith("https://api.sdk.example/realname?uid=" + Constants.uid.substring(2) + "&"));
        assertFalse(registered.contains("token=null"));
    }

    @Test
    public void logoutClearsTheAccountWithoutAskingToLogIn() throws Exception {
        MainActivity main = Demo.loggedIn(() -> { });
        // A one-element array lets the lambda record the call, since a local boolean captured by a
        // lambda cannot be assigned.
        boolean[] switched = {false};
        JqGame.setSwitchAccountListener(() -> switched[0] = true);
        main.logout(null);
        Demo.waitFor(() -> Constants.uid.isEmpty());
        // Logout clears the uid, but it must neither fire the switch listener nor open the login
        // screen.
        assertFalse(switched[0]);
        assertFalse(Demo.started(KLLoginActivity.class));
    }

    @Test
    public void switchAccountTellsTheGameAndShowsTheSavedAccount() throws Exception {
        MainActivity main = Demo.loggedIn(() -> { });
        boolean[] switched = {false};
        JqGame.setSwitchAccountListener(() -> switched[0] = true);
        main.switchAccount(null);
        Demo.waitFor(() -> switched[0]);
        KLLoginActivity login = Demo.next(KLLoginActivity.class);
        // The login screen comes back filled in with the previous account's name and password.
        assertEquals("player", Demo.text(login, "kl_edit_user"));
        EditText password = login.findViewById(login.getResources().getIdentifier("kl_edit_pwd", "id", login.getPackageName()));
        assertEquals("secret", password.getText().toString());
        // userpwd toggles visibility: after the click the password field no longer masks its text.
        Demo.click(login, "userpwd");
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void loginErrorsAreShown() throws Exception {
        MainActivity main = Demo.start();
        StubServer.addAccount("player5", "secret5", "");
        main.login(null);
        KLLoginActivity login = Demo.next(KLLoginActivity.class);
        // The empty-account and empty-password checks are local, so their toasts are asserted at
        // once. The wrong password is judged by the server and needs waitFor.
        Demo.click(login, "kl_login");
        assertEquals("账号不能为空！", ShadowToast.getTextOfLatestToast());
        Demo.type(login, "kl_edit_user", "player5");
        Demo.click(login, "kl_login");
        assertEquals("密码不为空！", ShadowToast.getTextOfLatestToast());
        Demo.type(login, "kl_edit_pwd", "wrong");
        Demo.click(login, "kl_login");
        Demo.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        Demo.click(login, "kl_register");
        KLRegisterActivity register = Demo.next(KLRegisterActivity.class);
        Demo.click(register, "kl_codebt");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        Demo.type(register, "kl_edit_iphone", "13800000006");
        // With the server unavailable, the code request must end in the network-failure toast;
        // availability is restored before the username register steps.
        StubServer.setUnavailable(true);
        Demo.click(register, "kl_codebt");
        Demo.waitFor(() -> "网络连接失败，请检查您的网络连接!".equals(ShadowToast.getTextOfLatestToast()));
        StubServer.setUnavailable(false);
        Demo.click(register, "kl_userregistertv");
        Demo.type(register, "kl_edit_user", "player6");
        Demo.type(register, "kl_edit_password", "abc123");
        Demo.type(register, "kl_edit_password3", "abc124");
        Demo.click(register, "kl_userregisterbt");
        // The mismatched confirmation is refused locally, before any request, so the toast is
        // checked right after the click.
        assertEquals("密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
    }
}
