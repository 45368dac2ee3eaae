/*
 * Takes a logged-in player from the demo's pay button into PayActivity and through each pay way
 * the stub server can pick: "1" loads a web cashier, "2" opens the local pay screen with Heepay,
 * bank card and platform-currency choices, and "3" hands over to the platform's KLPayActivity
 * list. The pay helper seeds the way, the platform gold and the SDK balance, and for way "2" it
 * waits until the balance is on screen. A payment counts as reaching the game when exactly one log
 * entry exists under the PaySuccessCall tag. The last test covers refusals before login, for a
 * missing bill number and by the server.
 */
package com.belvenor.jqgamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;
import com.belvenor.jqgamesdk.common.JqGame;
import com.belvenor.jqgamesdk.config.Constants;
import com.belvenor.jqgamesdk.pay.PayActivity;
import com.belvenor.jqgamesdk.result.IResult;
import com.bridenor.activity.KLPayActivity;
import com.bridenor.activity.KLUserinfoActivity;
import com.bridenor.api.SdkConfig;
import com.heepay.plugin.api.HeepayPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Pay from the demo app's button, through each way the SDK server can choose.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Logged in; the pay button pressed; PayActivity opened (for local pay: showing the balance).
     */
    private static PayActivity pay(String payWay, long platformGold, String sdkBalance) throws Exception {
        MainActivity main = Demo.loggedIn(() -> StubServer.setPayWay(payWay, null));
        // Two balances are seeded: platform gold keyed by the platform's SdkConfig.userId, and the
        // SDK balance keyed by Constants.uid.
        StubServer.setPlatformGold(SdkConfig.userId, platformGold);
        StubServer.setBalance(Constants.uid, sdkBalance);
        main.pay(null);
        PayActivity pay = Demo.next(PayActivity.class);
        if ("2".equals(payWay)) {
            // findViewById returns null until the local pay layout is in place, so the view's
            // presence is checked before its text is read.
            Demo.waitFor(() -> pay.findViewById(pay.getResources().getIdentifier("platform_balance_tv", "id", pay.getPackageName())) != null
                    && Demo.text(pay, "platform_balance_tv").equals(sdkBalance));
        }
        return pay;
    }

    private static boolean gameHeardOfPay() {
        // The entry count must be exactly one, so a repeated success notice fails the check just
        // as a missing one does.
        return ShadowLog.getLogsForTag("PaySuccessCall").size() == 1;
    }

    private static void choosePlatformPay(String payChar, String[] order) throws Exception {
        KLPayActivity platform = Demo.next(KLPayActivity.class);
        ListView list = platform.findViewById(platform.getResources().getIdentifier("kl_paylist", "id", platform.getPackageName()));
        Demo.waitFor(() -> list.getAdapter() != null);
        // The row clicked is the index of payChar in order, so the array must follow the list's
        // row order; a name not in the array gives index -1.
        list.performItemClick(null, java.util.Arrays.asList(order).indexOf(payChar), 0);
    }

    private static final String[] PLATFORM_PAYS = {"alipaywap", "wechat", "deposit", "credit", "platform"};

    @Test
    public void platformCurrencyPaysAtOnce() throws Exception {
        // 100 gold is enough for the order, so platform currency pays without opening a cashier.
        pay("3", 100, "0");
        choosePlatformPay("platform", PLATFORM_PAYS);
        Demo.waitFor(PayTest::gameHeardOfPay);
    }

    @Test
    public void platformChannelOpensTheCashier() throws Exception {
        pay("3", 0, "0");
        choosePlatformPay("wechat", PLATFORM_PAYS);
        Demo.waitFor(() -> Demo.started(KLUserinfoActivity.class));
        // The newest order stays "pending" because only the cashier page was opened and nothing
        // was paid.
        assertEquals("pending", StubServer.orders().get(StubServer.orders().size() - 1).get("status"));
        assertFalse(gameHeardOfPay());
    }

    @Test
    public void platformRefusesAnOrderPastTheBalance() throws Exception {
        pay("3", 0, "0");
        choosePlatformPay("platform", PLATFORM_PAYS);
        Demo.waitFor(() -> ShadowToast.showedToast("余额不足"));
        assertFalse(gameHeardOfPay());
    }

    @Test
    public void webCashierLoadsTheServersUrl() throws Exception {
        PayActivity pay = pay("1", 0, "0");
        Demo.waitFor(() -> webView(pay) != null);
        // The web view must load the server's cashier address with a uid that starts with "jq".
        assertTrue(shadowOf(webView(pay)).getLastLoadedUrl().startsWith("https://jq.sdk.example/cashier?uid=jq"));
    }

    /**
     * Picks a Heepay way on the local pay screen; the plugin screen the stand-in opened answers with
     * the test's own result.
     */
    private static PayActivity heepayAnswers(String way, String respCode) throws Exception {
        PayActivity pay = pay("2", 0, "0");
        Demo.click(pay, way);
        Intent[] plugin = {null};
        Demo.waitFor(() -> {
            // Drains every intent started for a result and keeps the last one aimed at
            // HeepayPlugin.PayScreen; the others are discarded.
            for (ShadowActivity.IntentForResult i; (i = shadowOf(pay).getNextStartedActivityForResult()) != null; ) {
                if (i.intent.getComponent() != null
                        && HeepayPlugin.PayScreen.class.getName().equals(i.intent.getComponent().getClassName())) {
                    plugin[0] = i.intent;
                }
            }
            return plugin[0] != null;
        });
        // The result is delivered with request code 4128. respCode "1" reaches the game as a
        // success, while "0" is shown as the failure toast with the code appended, as the two
        // tests below check.
        shadowOf(pay).receiveResult(plugin[0], 4128, new Intent().putExtra("respCode", respCode).putExtra("respMessage", "-"));
        return pay;
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(activity.getResources().getIdentifier("pay_wv", "id", activity.getPackageName()));
    }

    @Test
    public void localHeepayResultReachesTheGame() throws Exception {
        PayActivity pay = heepayAnswers("alipay_ll", "1");
        assertTrue(gameHeardOfPay());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void localHeepayFailureCodeIsShown() throws Exception {
        heepayAnswers("wechat_ll", "0");
        assertEquals("支付失败0", ShadowToast.getTextOfLatestToast());
        assertFalse(gameHeardOfPay());
    }

    @Test
    public void localBankCardOpensTheWebPayPage() throws Exception {
        PayActivity pay = pay("2", 0, "0");
        Demo.click(pay, "bank_card_ll");
        Demo.waitFor(() -> webView(pay) != null);
        assertTrue(shadowOf(webView(pay)).getLastLoadedUrl().startsWith("https://"));
    }

    @Test
    public void localPlatformCurrencyIsDeductedWithinTheBalance() throws Exception {
        PayActivity pay = pay("2", 0, "5");
        Demo.click(pay, "platfrom_currency_ll");
        Demo.waitFor(PayTest::gameHeardOfPay);
        // A balance of "5" drops to "4" after one platform-currency payment of this order.
        assertEquals("4", StubServer.balance(Constants.uid));
    }

    @Test
    public void localPlatformCurrencyPastTheBalanceIsRefused() throws Exception {
        PayActivity pay = pay("2", 0, "0.5");
        Demo.click(pay, "platfrom_currency_ll");
        Demo.waitFor(() -> ShadowToast.showedToast("平台币余额不足"));
        // A balance of "0.5" is too low, so the payment is refused and the balance stays
        // unchanged.
        assertEquals("0.5", StubServer.balance(Constants.uid));
        assertFalse(gameHeardOfPay());
    }

    @Test
    public void payIsRefusedBeforeLoginWithoutABillNumberAndByTheServer() throws Exception {
        MainActivity main = Demo.start();
        main.pay(null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        StubServer.addAccount("player", "secret", "");
        Demo.login(main, "player", "secret");
        List<String> failures = new ArrayList<>();
        IResult result = new IResult() {
            @Override
            public void onSuccess(Object msg) {
            }

            @Override
            public void onFail(String msg) {
                failures.add(msg);
            }
        };
        // No cp bill number is set, so the SDK fails the pay at once with the "fill in all payment
        // info" message and PayActivity finishes itself.
        PaymentInfo info = new PaymentInfo();
        info.setOrderAmount("1");
        info.setUid(Constants.uid);
        JqGame.pay(main, info, result);
        PayActivity pay = Demo.next(PayActivity.class);
        assertEquals(List.of("请填写完整的支付信息"), failures);
        assertTrue(pay.isFinishing());

        // the server refuses an order of no amount
        PaymentInfo free = new PaymentInfo();
        free.setCpBillNo("bill-0");
        // This order has a bill number, so it passes the local check, but the server refuses an
        // amount of "0" and the game gets "支付失败".
        free.setOrderAmount("0");
        free.setUid(Constants.uid);
        JqGame.pay(main, free, result);
        Demo.next(PayActivity.class);
        Demo.waitFor(() -> failures.size() > 1);
        // one failure for each pay, and no late one
        for (int i = 0; i < 5; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("请填写完整的支付信息", "支付失败"), failures);
    }
}
