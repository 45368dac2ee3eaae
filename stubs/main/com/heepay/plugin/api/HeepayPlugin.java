// Stand-in for the Heepay payment plugin SDK (the vendor SDK is not available anywhere).
// It never takes money: its pay screen answers "unpaid" by itself. Only a test delivering its
// own activity result (e.g. shadowOf(activity).receiveResult(...)) can report a paid order.
package com.heepay.plugin.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class HeepayPlugin {

    /** Request code the pay screen is started with. */
    public static final int REQUEST_CODE = 4129;

    /** Extra holding the "payToken,agentId,orderId,payType" string. */
    private static final String EXTRA_PARAMS = "params";

    /** Starts the stand-in pay screen for a result; the answer comes to the activity's onActivityResult. */
    public static void pay(Activity activity, String params) {
        Intent intent = new Intent(activity, PayScreen.class);
        intent.putExtra(EXTRA_PARAMS, params);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** Stand-in pay screen: immediately answers unpaid (result code 4128, respCode "0"). */
    public static class PayScreen extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The params extra is never read, unlike the real plugin, which pays that order.
            Intent data = new Intent();
            data.putExtra("respCode", "0");
            data.putExtra("respMessage", "未支付");
            setResult(4128, data);
            finish();
        }
    }
}
