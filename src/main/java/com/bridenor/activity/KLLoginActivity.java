/*
 * Runs the SDK login screen. It pre-fills the account and password fields from saved accounts and
 * handles password login, one-tap guest registration, links to the registration and password-reset
 * screens, and a dropdown of saved accounts. ApiClient callbacks write the session fields into
 * SdkConfig and report a LoginMessageinfo to BRIDENOR.handler. They then post a message to the
 * local handler, which shows a tip or completes the login on the main thread. Saved accounts are
 * read from AccountStore first; if it has none, AccountManager entries are parsed instead and
 * copied into the store.
 */
package com.bridenor.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridenor.analytics.AppLogManager;
import com.bridenor.api.SdkConfig;
import com.bridenor.common.BRIDENOR;
import com.bridenor.http.ApiRequestListener;
import com.bridenor.http.RequestHandle;
import com.bridenor.model.AccountInfo;
import com.bridenor.model.LoginMessageinfo;
import com.bridenor.sdk.ApiClient;
import com.bridenor.utils.AccountManager;
import com.bridenor.utils.AccountStore;
import com.bridenor.utils.ActivityUtils;
import com.bridenor.utils.DeviceUtils;
import com.bridenor.utils.SharedPrefsUtils;
import com.bridenor.utils.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One onClick serves every clickable view. It compares the clicked view's id against ids looked up
 * by name through SdkConfig.getResId.
 */
public class KLLoginActivity extends KLBaseActivity implements OnClickListener {

    private TextView forgetPasswordText;
    private TextView registerText;
    private TextView directLoginText;
    private Button loginButton;
    private EditText userEdit, passwordEdit;
    private AccountStore accountStore;
    private Timer timer;
    private AccountManager accountManager;
    private ImageView userListIcon;
    private ImageView passwordToggleIcon;
    /**
     * True while the password field is masked. The userpwd icon flips it in onClick.
     */
    private boolean passwordHidden = true;
    /**
     * Created by showAccountPopup. The SHOW_ACCOUNT_POPUP case reads it, so the popup must be
     * built before that message is handled.
     */
    private Rect anchorRect;
    private PopupWindow accountPopup;
    /**
     * accountNames, accountPasswords and accountUids are index-aligned: position i in each
     * describes the same account. Both loaders clear all three before refilling them.
     */
    List<String> accountNames = new ArrayList<>();
    List<String> accountPasswords = new ArrayList<>();
    List<String> accountUids = new ArrayList<>();
    /**
     * Raw entries from AccountStore, each a map with the keys account, password and uid.
     */
    List<HashMap<String, String>> accountList = new ArrayList<>();
    private String deviceId, inputUser, inputPassword;
    private RequestHandle loginRequest, registerRequest;

    /**
     * LOGIN_SUCCESS is posted by saveLoginState after a fast registration, and PWD_LOGIN_SUCCESS
     * after a password login. The handler treats them the same.
     */
    private static final int LOGIN_SUCCESS = 4;
    private static final int PWD_LOGIN_SUCCESS = 5;
    private static final int SHOW_ACCOUNT_POPUP = 14;
    /**
     * Messages with this code carry the tip text as a String in obj.
     */
    public static final int TIPS = 20;

    /**
     * Built during activity construction, so it runs on the main thread. Network callbacks and the
     * timer task reach the views only by posting here.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_ACCOUNT_POPUP:
                    // Refreshes the field's on-screen bounds in case they changed since the popup
                    // was built.
                    userEdit.getGlobalVisibleRect(anchorRect);
                    // The position works out to the field's left and bottom edges, which places
                    // the popup just below the field. For a rect with left 100, width 400, top 50
                    // and height 80: x = 300 - 200 = 100 and y = 90 + 40 = 130.
                    int x = anchorRect.centerX() - anchorRect.width() / 2;
                    int y = anchorRect.centerY() + anchorRect.height() / 2;
                    // The layout's root view, found by the id name linear, is passed only as the
                    // parent that showAtLocation needs.
                    View root = findViewById(SdkConfig.getResId(KLLoginActivity.this, "linear", "id"));
                    accountPopup.showAtLocation(root, Gravity.NO_GRAVITY, x, y);
                    break;
                case TIPS:
                    String msgs = (String) msg.obj;
                    showMsg(msgs);
                    break;
                case LOGIN_SUCCESS:
                case PWD_LOGIN_SUCCESS:
                    // On any success, the activity marks the session logged in and saves the user.
                    // It then opens the real-name page if the server supplied a URL, or otherwise
                    // closes every activity.
                    SdkConfig.loggedIn = true;
                    BRIDENOR.saveUserToSd(KLLoginActivity.this);
                    String realNameUrl = SdkConfig.realNameUrl;

                    if (!TextUtils.isEmpty(realNameUrl)) {
                        Log.e("bridenor", "登录页，handler，，登录成功，有实名认证地址");
                        openRealNameAuth(realNameUrl);
                    } else {
                        finishAllActivities();
                    }

                    // Runs in both branches, so this screen closes even when openRealNameAuth
                    // starts nothing.
                    finish();


                    break;
            }
            return false;
        }
    });

    /**
     * The URL is first rewritten by UrlUtils.getRealNameUrl. If the result is empty, no activity
     * is started.
     */
    private void openRealNameAuth(String url) {
        url = UrlUtils.getRealNameUrl(url);
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("url", url);
            intent.setClass(KLLoginActivity.this, KLUserinfoActivity.class);
            startActivity(intent);
        }
    }

    /**
     * user and pwd are the typed values. They are stored as-is once the server accepts them.
     */
    private void login(final String user, final String pwd) {
        loginRequest = ApiClient.getInstance().login(KLLoginActivity.this, SdkConfig.appId,
                SdkConfig.appKey, deviceId, user, pwd, new ApiRequestListener() {

                    @Override
                    public void onError(int statusCode) {

                        // Unlike fastRegister's onError, this one reports no result to BRIDENOR;
                        // it only shows a tip ending with the status code.
                        sendData(TIPS, "网络连接失败，请检查您的网络连接!" + statusCode, handler);
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        if (obj != null) {
                            AccountInfo account = (AccountInfo) obj;
                            if (account.isSuccess()) {

                                // The success branch copies the server session into SdkConfig's
                                // static fields, and other SDK code reads them from there.
                                // userAccount is set to the name the user typed.
                                SdkConfig.loginToken = account.getLoginToken();

                                SdkConfig.userId = account.getUid();

                                SdkConfig.userAccount = user;

                                SdkConfig.timestamp = account.getTimestamp();

                                SdkConfig.gameToken = account.getGameToken();

                                SdkConfig.nickname = account.getNickname();

                                SdkConfig.realNameUrl = account.getRealNameUrl();

                                Log.e("bridenor","登录回调的信息："+account.toString());

                                // The success is reported to BRIDENOR before the account is saved
                                // to AccountStore, DeviceUtils and SdkConfig.
                                sendLoginResult("success", account.getMessage(), user, account.getUid(),
                                        account.getTimestamp(), account.getLoginToken(), SdkConfig.sessionId);
                                accountStore.saveAccount(user, pwd, account.getUid());
                                DeviceUtils.saveAccount(KLLoginActivity.this, account);

                                //save account info to sdk
                                SdkConfig.saveAccount(user, pwd, account.getUid());

                                // The handler ignores obj in this case; only the message code
                                // matters.
                                sendData(PWD_LOGIN_SUCCESS, obj, handler);
                            } else {
                                // A rejected login reports fail with every field empty and shows
                                // the server's message as a tip.
                                sendLoginResult("fail", "", "", "", "", "", "");
                                sendData(TIPS, account.getMessage(), handler);
                            }
                        } else {
                            sendLoginResult("fail", "", "", "", "", "", "");
                            sendData(TIPS, "网络连接失败，请检查您的网络连接!", handler);
                        }
                    }
                });
    }

    /**
     * Wraps the result in a LoginMessageinfo and posts it to BRIDENOR.handler with what set to 1.
     * A failure passes empty strings for every field except msg.
     */
    private void sendLoginResult(String result, String msg, String account, String uid, String time, String gametoken,
                                 String sessionid) {
        LoginMessageinfo message = new LoginMessageinfo();
        message.setMsg(msg);
        message.setResult(result);
        message.setTime(time);
        message.setGametoken(gametoken);
        message.setUid(uid);
        message.setSessid(sessionid);
        Message msgToInit = new Message();
        msgToInit.obj = message;
        msgToInit.what = 1;
        BRIDENOR.handler.sendMessage(msgToInit);
    }

    /**
     * Must run after setContentView, because every view is found by an id name resolved at
     * runtime.
     */
    private void initViews() {
        DeviceUtils.init(this);
        userEdit = findViewById(SdkConfig.getResId(this, "kl_edit_user", "id"));
        passwordEdit = findViewById(SdkConfig.getResId(this, "kl_edit_pwd", "id"));
        loginButton = findViewById(SdkConfig.getResId(this, "kl_login", "id"));
        directLoginText = findViewById(SdkConfig.getResId(this, "kl_directly", "id"));
        registerText = findViewById(SdkConfig.getResId(this, "kl_register", "id"));
        forgetPasswordText = findViewById(SdkConfig.getResId(this, "kl_forgetpassword", "id"));
        userListIcon = findViewById(SdkConfig.getResId(this, "userlist", "id"));
        passwordToggleIcon = findViewById(SdkConfig.getResId(this, "userpwd", "id"));
        passwordToggleIcon.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        directLoginText.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        userListIcon.setOnClickListener(this);

        // generate device Id;
        deviceId = DeviceUtils.getDeviceId(KLLoginActivity.this);

        timer = new Timer();

        accountStore = new AccountStore(this);
        accountManager = new AccountManager();

        // Pre-fills from the first saved slot. The account and uid are read from
        // account_file_name, and the password through the one-argument getString. The trio is also
        // pushed into SdkConfig.
        if (accountStore.hasSavedAccount()) {
            // auto fill with the first saved account
            String account = accountStore.getString("account_file_name", "account_1");
            String pwd = accountStore.getString("password_1");
            String uid = accountStore.getString("account_file_name", "uid_1");
            userEdit.setText(account);
            passwordEdit.setText(pwd);
            SdkConfig.saveAccount(account, pwd, uid);
        } else if (accountManager.hasAccounts()) {
            // no account in the store, but the account manager has some
            // auto fill with the first one
            loadAccountsFromManager();
            // Takes index 0 of the lists just filled by loadAccountsFromManager, which also copies
            // those entries into AccountStore.
            String account = accountNames.get(0);
            String pwd = accountPasswords.get(0);
            String uid = accountUids.get(0);
            userEdit.setText(account);
            passwordEdit.setText(pwd);
            SdkConfig.saveAccount(account, pwd, uid);
        }

        // Underlines the three text links by setting each one's paint flags.
        forgetPasswordText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        directLoginText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        registerText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Records the orientation in SdkConfig.isLandscape. Any other orientation value leaves the
        // previous setting unchanged.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("bridenor", "landscape");
            SdkConfig.isLandscape = true;
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("bridenor", "portrait");
            SdkConfig.isLandscape = false;
        }
    }

    /**
     * Persists the credentials and then posts LOGIN_SUCCESS, which takes the same completion path
     * as a password login.
     */
    private void saveLoginState(String username, String password) {
        SharedPrefsUtils.getInstance(KLLoginActivity.this).saveLoginState(username, password);
        sendData(LOGIN_SUCCESS, null, handler);
    }

    private void finishAllActivities() {
        ActivityUtils.finishAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is looked up by name, so the SDK resources must include kllogin_main.
        setContentView(SdkConfig.getResId(this, "kllogin_main", "layout"));

        initViews();
    }

    /**
     * Builds a fresh popup on each call but does not show it. ShowPopupTask later posts
     * SHOW_ACCOUNT_POPUP, and the handler shows it there.
     */
    private void showAccountPopup() {
        anchorRect = new Rect();
        userEdit.getGlobalVisibleRect(anchorRect);

        View view = LayoutInflater.from(this).inflate(SdkConfig.getResId(this, "klpopwindow", "layout"), null);
        // A touch on the popup content dismisses it. Returning false lets the touch continue to
        // the list below.
        view.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (accountPopup.isShowing()) {
                    accountPopup.dismiss();
                }
                return false;
            }
        });

        // The accounts come from the same source initViews uses: the store if it has any,
        // otherwise AccountManager.
        if (accountStore.hasSavedAccount()) {
            loadAccountsFromStore();
        } else {
            loadAccountsFromManager();
        }

        ListView poplist = view.findViewById(SdkConfig.getResId(this, "poplist", "id"));
        ArrayAdapter adapter = new ArrayAdapter(this,
                SdkConfig.getResId(this, "klitem_count_list", "layout"),
                SdkConfig.getResId(this, "TextView", "id"), accountNames);
        poplist.setAdapter(adapter);
        poplist.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // One position indexes all three aligned lists. Picking an account also sets
                // SdkConfig.userId right away, before any login.
                userEdit.setText(accountNames.get(position));
                passwordEdit.setText(accountPasswords.get(position));
                SdkConfig.userId = accountUids.get(position);
                accountPopup.dismiss();
            }

        });

        // The popup starts at WRAP_CONTENT and is then widened to exactly the account field's
        // width. Being focusable, it takes input focus while shown.
        accountPopup = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        accountPopup.setFocusable(true);
        accountPopup.setAnimationStyle(SdkConfig.getResId(this, "kl_popwindow_anim_style", "style"));
        accountPopup.setWidth(anchorRect.width());
    }

    /**
     * Reads the keys user0 through user(n-1), where n is the map's size. An entry must split on
     * colons into exactly three parts. For example, "a:b:7" gives account a, password b and uid 7,
     * while a missing key or "a:b" becomes "empty" and is skipped.
     */
    private void loadAccountsFromManager() {
        accountNames.clear();
        accountPasswords.clear();
        accountUids.clear();
        Map<String, String> map = accountManager.getAccountMap();
        String account, pwd, uid;

        // entries are stored as "account:password:uid"
        for (int i = 0; i < map.size(); i++) {
            String entry = map.get("user" + i);
            account = (entry != null && entry.split(":").length == 3) ? entry.split(":")[0] : "empty";
            pwd = (entry != null && entry.split(":").length == 3) ? entry.split(":")[1] : "empty";
            uid = (entry != null && entry.split(":").length == 3) ? entry.split(":")[2] : "empty";

            // A part that is literally the text "empty" is treated the same as a malformed entry
            // and dropped.
            if (!uid.equals("empty") && !account.equals("empty") && !pwd.equals("empty")) {
                accountNames.add(account);
                accountPasswords.add(pwd);
                accountUids.add(uid);
            }
        }

        // Walks the same entries from the last index down to user0 and saves each valid one into
        // AccountStore. Later calls therefore find the accounts in the store.
        for (int i = map.size() - 1; i >= 0; i--) {
            String entry = map.get("user" + i);
            account = (entry != null && entry.split(":").length == 3) ? entry.split(":")[0] : "empty";
            pwd = (entry != null && entry.split(":").length == 3) ? entry.split(":")[1] : "empty";
            uid = (entry != null && entry.split(":").length == 3) ? entry.split(":")[2] : "empty";
            if (!account.equals("empty") && !pwd.equals("empty") && !uid.equals("empty")) {
                accountStore.saveAccount(account, pwd, uid);
            }
        }

    }

    /**
     * run() executes on the Timer's background thread, so it only posts to the handler and leaves
     * the popup to the main thread.
     */
    private class ShowPopupTask extends TimerTask {

        @Override
        public void run() {
            Message msg = new Message();
            msg.what = SHOW_ACCOUNT_POPUP;
            handler.sendMessage(msg);
        }

    }

    /**
     * The direct-login link calls this with empty user, password and code and visitor set to "1".
     * The account name and password then come from the server's response.
     */
    public void fastRegister(String user, String pwd, String verifyCode, String visitor) {
        registerRequest = ApiClient.getInstance().register(this, SdkConfig.appId, SdkConfig.appKey,
                deviceId, user, pwd, verifyCode, visitor, new ApiRequestListener() {

                    @Override
                    public void onError(int statusCode) {

                        // Unlike login, a network error here also reports fail to BRIDENOR before
                        // showing the tip.
                        sendLoginResult("fail", "", "", "", "", "", "");
                        sendData(TIPS, "网络连接失败，请检查您的网络连接!" + statusCode, handler);
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        if (obj != null) {
                            AccountInfo account = (AccountInfo) obj;
                            if (account.isSuccess()) {
                                SdkConfig.loginToken = account.getLoginToken();
                                SdkConfig.userId = account.getUid();
                                SdkConfig.timestamp = account.getTimestamp();
                                SdkConfig.gameToken = account.getGameToken();
                                SdkConfig.userAccount = account.getAccount();
                                SdkConfig.nickname = account.getNickname();
                                SdkConfig.realNameUrl = account.getRealNameUrl();
                                sendLoginResult("success", "登录成功", account.getAccount(), account.getUid(),
                                        account.getTimestamp(), account.getLoginToken(), SdkConfig.sessionId);
                                DeviceUtils.saveAccount(KLLoginActivity.this, account);
                                accountStore.saveAccount(account.getAccount(), account.getPassword(), account.getUid());
                                SdkConfig.saveAccount(account.getAccount(), account.getPassword(),
                                        account.getUid());

                                Log.d("bridenor", "一键注册，报送数据:fastReg");
                                // Tags the analytics manager with fastReg so the registration can
                                // be told apart.
                                AppLogManager.getInstance().setAppTag("fastReg");

                                // Ends with saveLoginState, which persists the credentials and
                                // posts LOGIN_SUCCESS to finish the login.
                                saveLoginState(account.getAccount(), account.getPassword());
                            } else {
                                sendLoginResult("fail", "", "", "", "", "", "");
                                sendData(TIPS, account.getMessage(), handler);
                            }
                        } else {
                            sendLoginResult("fail", "", "", "", "", "", "");
                            sendData(TIPS, "网络连接失败，请检查您的网络连接!", handler);
                        }

                    }
                });
    }

    /**
     * Returns true whenever the store returns a non-null list, even an empty one. A missing key
     * puts null into the matching list.
     */
    public boolean loadAccountsFromStore() {
        boolean found = false;
        accountNames.clear();
        accountPasswords.clear();
        accountUids.clear();
        accountList = accountStore.getAccountList();
        if (accountList != null) {
            for (int i = 0; i < accountList.size(); i++) {
                accountNames.add(accountList.get(i).get("account"));
                accountPasswords.add(accountList.get(i).get("password"));
                accountUids.add(accountList.get(i).get("uid"));
            }
            found = true;
        }
        return found;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == SdkConfig.getResId(KLLoginActivity.this, "kl_login", "id")) {
            inputUser = userEdit.getText().toString();
            inputPassword = passwordEdit.getText().toString();

            // Only emptiness is checked, so input made of whitespace reaches the server.
            if (TextUtils.isEmpty(inputUser)) {
                showMsg("账号不能为空！");
            } else if (TextUtils.isEmpty(inputPassword)) {
                showMsg("密码不为空！");
            } else {
                login(inputUser, inputPassword);
            }
        } else if (v.getId() == SdkConfig.getResId(KLLoginActivity.this, "kl_directly", "id")) {
            // Guest registration: empty credentials with the visitor flag set to "1".
            fastRegister("", "", "", "1");
        } else if (v.getId() == SdkConfig.getResId(this, "kl_register", "id")) {
            Intent intent = new Intent();
            intent.setClass(this, KLRegisterActivity.class);
            startActivity(intent);
        } else if (v.getId() == SdkConfig.getResId(this, "kl_forgetpassword", "id")) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("url", SdkConfig.resetPasswordUrl);
            // With no reset URL configured, the screen opens the built-in
            // KLForgetpasswordActivity. Otherwise it opens the URL in KLUserinfoActivity through
            // the url extra.
            intent.setClass(this, TextUtils.isEmpty(SdkConfig.resetPasswordUrl) ? KLForgetpasswordActivity.class : KLUserinfoActivity.class);
            startActivity(intent);
        } else if (v.getId() == SdkConfig.getResId(KLLoginActivity.this, "userlist", "id")) {
            if (accountStore.hasSavedAccount()) {
                // The popup is built now and shown 5 ms later through ShowPopupTask and the
                // handler. Both account sources take the same path.
                showAccountPopup();
                timer.schedule(new ShowPopupTask(), 5); // show the popup after a 5 ms delay
            } else if (accountManager.hasAccounts()) {
                showAccountPopup();
                timer.schedule(new ShowPopupTask(), 5);
            } else {
                // Neither AccountStore nor AccountManager has any account to list.
                showMsg("亲,快点登陆吧!");
            }
        } else if (v.getId() == SdkConfig.getResId(KLLoginActivity.this, "userpwd", "id")) {
            // Switching to HideReturnsTransformationMethod shows the password as plain text.
            // PasswordTransformationMethod masks it again.
            if (passwordHidden) {
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordHidden = false;
            } else {
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordHidden = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Reports fail with the message "back" to BRIDENOR and then passes the key on to the
            // default handling.
            sendLoginResult("fail", "back", "", "", "", "", "");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Credentials in savedUserMap take priority. savedPwdMap is read only when savedUserMap is
        // empty, and it stores the password under the key pwd instead of password.
        if (SdkConfig.savedUserMap.size() != 0) {
            userEdit.setText(SdkConfig.savedUserMap.get("user"));
            passwordEdit.setText(SdkConfig.savedUserMap.get("password"));
            inputUser = userEdit.getText().toString();
            inputPassword = passwordEdit.getText().toString();
            if (SdkConfig.autoLogin) {
                // autoLogin is cleared before the login starts, so it fires once and a later
                // resume only re-fills the fields.
                SdkConfig.autoLogin = false;
                login(inputUser, inputPassword);
            }
        } else if (SdkConfig.savedPwdMap.size() != 0) {
            userEdit.setText(SdkConfig.savedPwdMap.get("user"));
            passwordEdit.setText(SdkConfig.savedPwdMap.get("pwd"));
        }
    }
}
