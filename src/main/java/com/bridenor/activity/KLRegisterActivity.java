/*
 * Runs a registration screen with two forms, phone number with SMS code and plain account with
 * password, and toggles between them by layout visibility. Sending a code starts a worker thread
 * that posts tick message 666 once a second to timerHandler, which counts the code button down
 * from 60 and then re-enables it. Both network calls go through ApiClient, and their callbacks
 * pass outcomes to resultHandler through sendData as code 3 (code sent), 4 (registered) or 20
 * (error text). On success the register callback writes the session into SdkConfig statics, and
 * resultHandler marks the user logged in, may open the real-name page, and closes this screen.
 */
package com.bridenor.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridenor.analytics.AppLogManager;
import com.bridenor.api.SdkConfig;
import com.bridenor.http.ApiRequestListener;
import com.bridenor.http.RequestHandle;
import com.bridenor.model.AccountInfo;
import com.bridenor.model.ApiResult;
import com.bridenor.sdk.ApiClient;
import com.bridenor.utils.DeviceUtils;
import com.bridenor.utils.UrlUtils;

/**
 * 手机号注册页面
 *
 */
public class KLRegisterActivity extends KLBaseActivity implements OnClickListener{
    private ImageView iphoneBack;
    private ImageView userBack;
    private TextView toUserRegisterText;
    private LinearLayout phoneRegisterLayout;
    private LinearLayout userRegisterLayout;
    private TextView toPhoneRegisterText;
    private EditText userEdit;
    private EditText passwordEdit;
    private ImageView iphoneCloseView;
    private EditText phoneEdit;
    private Button sendCodeButton;
    /**
     * Volatile because the worker thread reads it on every pass while the main thread clears it,
     * from the 666 handler or onDestroy; onClick sets it back to true before each new worker
     * starts.
     */
    private volatile boolean countingDown = true;
    /**
     * Counts the ticks of the current countdown; it is only touched inside timerHandler, on the
     * main thread.
     */
    private int elapsedSeconds = 0;
    private Button phoneRegisterButton;
    private EditText codeEdit;
    private Button userRegisterButton;
    private String smsCode;
    private String phonePassword;
    private String userName;
    private String userPassword;
    private EditText phonePasswordEdit;
    private String phoneNumber;
    private TextView agreementText;
    private TextView tipText;
    private TextView agreementText2;
    private TextView tipText1;
    private ImageView userCloseView;
    private EditText userConfirmEdit;
    private String userConfirmPassword;
    /**
     * Hold the handles of the latest register and SMS requests; each new call replaces the
     * previous one.
     */
    private RequestHandle registerRequest;
    private RequestHandle sendCodeRequest;
    private String deviceId;
    /**
     * Set by onClick just before each registerAccount call, so the success callback picks the
     * matching analytics tag.
     */
    private Boolean isPhoneRegister=true;//默认是手机号注册

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layouts and view ids are resolved by name through SdkConfig.getResId, and onClick
        // compares clicked ids against the same lookups.
        setContentView(SdkConfig.getResId(this, "klphoneregister", "layout"));
        // Has to run after setContentView, because the findViewById calls need the inflated
        // layout.
        initViews();
    }

    private void initViews() {
        iphoneBack=findViewById(SdkConfig.getResId(this, "kl_iphoneback", "id"));
        userBack =findViewById(SdkConfig.getResId(this, "kl_userback", "id"));
        toUserRegisterText= findViewById(SdkConfig.getResId(this, "kl_userregistertv", "id"));
        phoneRegisterLayout =findViewById(SdkConfig.getResId(this, "kl_phoneregisterl", "id"));
        userRegisterLayout =findViewById(SdkConfig.getResId(this, "kl_userregisterl", "id"));
        toPhoneRegisterText=findViewById(SdkConfig.getResId(this, "kl_iphoneregister", "id"));
        userEdit=findViewById(SdkConfig.getResId(this, "kl_edit_user", "id"));
        passwordEdit=findViewById(SdkConfig.getResId(this, "kl_edit_password", "id"));
        iphoneCloseView=findViewById(SdkConfig.getResId(this, "kl_iphoneclose", "id"));
        iphoneCloseView.setOnClickListener(this);
        phoneEdit=findViewById(SdkConfig.getResId(this, "kl_edit_iphone", "id"));
        sendCodeButton=findViewById(SdkConfig.getResId(this, "kl_codebt", "id"));
        sendCodeButton.setOnClickListener(this);
        iphoneBack.setOnClickListener(this);
        userBack.setOnClickListener(this);
        toUserRegisterText.setOnClickListener(this);
        toPhoneRegisterText.setOnClickListener(this);
        // Computed once and sent with both the SMS request and the register request.
        deviceId = DeviceUtils.getDeviceId(this);

        phoneRegisterButton = findViewById(SdkConfig.getResId(this, "kl_phoneregister", "id"));
        phoneRegisterButton.setOnClickListener(this);
        codeEdit = findViewById(SdkConfig.getResId(this, "kl_edit_cord", "id"));

        userRegisterButton = findViewById(SdkConfig.getResId(this, "kl_userregisterbt", "id"));
        userRegisterButton.setOnClickListener(this);

        phonePasswordEdit = findViewById(SdkConfig.getResId(this, "kl_edit_password2", "id"));

        //agreement text
        agreementText = findViewById(SdkConfig.getResId(this, "usrtagreement", "id"));
        // Underlines the agreement link by setting the paint flags directly; the same is done to
        // the tip text and both switch links below.
        agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreementText.setOnClickListener(this);

        agreementText2 = findViewById(SdkConfig.getResId(this, "usrtagreement2", "id"));
        agreementText2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreementText2.setOnClickListener(this);

        tipText = findViewById(SdkConfig.getResId(this, "kl_tip", "id"));
        tipText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // tipText1 is only looked up here; it gets no listener or paint change.
        tipText1 = findViewById(SdkConfig.getResId(this, "kl_tip1", "id"));
        toUserRegisterText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        userConfirmEdit = findViewById(SdkConfig.getResId(this, "kl_edit_password3", "id"));
        toPhoneRegisterText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userCloseView = findViewById(SdkConfig.getResId(this, "kl_userclose", "id"));
        userCloseView.setOnClickListener(this);
    }
    
    /**
     * Opens the real-name verification page only when getRealNameUrl yields a non-empty URL; otherwise
     * nothing happens.
     */
    private void openRealNameAuth(String realUrl){
    	// The raw URL is passed through UrlUtils.getRealNameUrl, and the empty check applies to
    	// its output, not to realUrl.
    	String url = UrlUtils.getRealNameUrl(realUrl);
    	if(!TextUtils.isEmpty(url)){
    		Intent intent = new Intent();
    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("url", url);
            intent.setClass(this, KLUserinfoActivity.class);
            startActivity(intent);
    	}
    }
    
    /**
     * Created with the activity, so its messages are handled on the main thread even though the
     * ticks are posted from the worker thread.
     */
    private Handler timerHandler=new Handler(){
    	public void handleMessage(android.os.Message msg) {
    		switch (msg.what) {
			case 666:
				// Called once per tick from the worker thread's messages. elapsedSeconds starts at
				// 0, so the label reads 60, 59, … 1, and on the 61st tick (60-60==0) the button is
				// restored and elapsedSeconds goes back to 0 for the next countdown.
				if(60-elapsedSeconds==0){
					sendCodeButton.setClickable(true);
					countingDown=false;
					// The button colour is also resolved by resource name, from the "color" type.
					sendCodeButton.setTextColor(getResources().getColor(SdkConfig.getResId(KLRegisterActivity.this, "klfont_white", "color")));
					sendCodeButton.setText("获取验证码");
					elapsedSeconds=0;
					break;
				}else{
				sendCodeButton.setText("发送"+(60-elapsedSeconds)+"秒");
				}
				elapsedSeconds++;
				break;
			}
    	};
    };

    /**
     * Requests a code for the phone with type "1". A successful ApiResult goes to resultHandler as
     * code 3; a failed result, a null result or onError all become code 20, the last two with the
     * fixed network message.
     */
    public void sendSmsCode(String phone) {
        sendCodeRequest = ApiClient.getInstance().requestSms(this,SdkConfig.appId, SdkConfig.appKey,
                deviceId, phone,"1", new ApiRequestListener() {

                    @Override
                    public void onSuccess(Object result) {

                        if (result != null) {
                            ApiResult smsResult = (ApiResult) result;
                            if (smsResult.isSuccess()) {
                                // The whole ApiResult is passed on, so case 3 can show its
                                // message.
                                sendData(3, result, resultHandler);
                            } else {
                                sendData(20, smsResult.getMessage(), resultHandler);
                            }
                        } else {
                            sendData(20, "网络连接失败，请检查您的网络连接!", resultHandler);
                        }
                    }

                    @Override
                    public void onError(int code) {
                        sendData(20, "网络连接失败，请检查您的网络连接!", resultHandler);
                    }
                });

    }

    /**
     * Sends the registration and turns the callback into code 4 with the AccountInfo, or code 20
     * with an error string; invitation is always "" from this page.
     */
    public void registerAccount(String account, String password, String smsCode,
                                String invitation) {
        registerRequest = ApiClient.getInstance().register(this, SdkConfig.appId,
                SdkConfig.appKey, deviceId, account, password, smsCode, invitation,
                new ApiRequestListener() {

                    @Override
                    public void onSuccess(Object result) {
                        if (result != null) {
                            AccountInfo accountInfo = (AccountInfo) result;
                            // Stored before the isSuccess check, so a failed response also
                            // replaces SdkConfig.realNameUrl; resultHandler reads it only when it
                            // handles the message.
                            SdkConfig.realNameUrl=accountInfo.getRealNameUrl();
                            if (accountInfo.isSuccess()) {
                                // The uid, game token and account name become the shared session
                                // state in SdkConfig.
                                SdkConfig.userId = accountInfo.getUid();
                                SdkConfig.gameToken = accountInfo.getGameToken();
                                SdkConfig.savedUserMap.put("user", account);
                                // The password saved into savedUserMap falls back to the SMS code
                                // when no password is given; both register paths here pass a
                                // non-empty password, so the fallback does not trigger from this
                                // page.
                                String savedPassword = password;
                                if (TextUtils.isEmpty(password)) {
                                    savedPassword = smsCode;
                                }
                                if(isPhoneRegister){
                                AppLogManager.getInstance().setAppTag("phoneReg");
                            	}else{
                            	AppLogManager.getInstance().setAppTag("userReg");	
                            	}
                                // The account is persisted through DeviceUtils before the password
                                // is put into savedUserMap and before code 4 is sent.
                                DeviceUtils.saveAccount(KLRegisterActivity.this, accountInfo);
                                SdkConfig.savedUserMap.put("password", savedPassword);
                                sendData(4, result, resultHandler);
                            } else {
                                sendData(20, accountInfo.getMessage(),
                                        resultHandler);
                            }
                        } else {
                            sendData(20, "网络连接失败，请检查您的网络连接!", resultHandler);
                        }
                    }

                    @Override
                    public void onError(int code) {
                        // Unlike the SMS path, the numeric error code is appended to the network
                        // message here.
                        sendData(20, "网络连接失败，请检查您的网络连接!"+code,
                                resultHandler);
                    }
                });
    }

    /**
     * Because the Callback returns false, Handler's own handleMessage also runs after it; for a
     * plain Handler that does nothing.
     */
    private Handler resultHandler = new Handler(new Handler.Callback() {

        public boolean handleMessage(Message msg) {
        	Log.e("bridenor","我是注册");
        	// Read when the message is handled, so it holds the value the register callback wrote
        	// most recently.
        	String realNameUrl = SdkConfig.realNameUrl;
            switch (msg.what) {
                case 4:
                    
                    // Case 4 carries the AccountInfo from the successful register callback.
                    AccountInfo result = (AccountInfo) msg.obj;
                    showMsg(result.getMessage());
                    SdkConfig.autoLogin = true;
                    SdkConfig.loggedIn = true;
                    // When a real-name URL is present, that page starts before finish(), so it
                    // replaces this screen; otherwise the screen just closes.
                    if(!TextUtils.isEmpty(realNameUrl)){
                    	Log.e("bridenor","用户正常注册，有实名认证地址。");
                    	openRealNameAuth(realNameUrl);
                    }
                    finish();
                    break;

                case 20:
                    String errorMsg = (String) msg.obj;
                    showMsg(errorMsg);
                    break;

                // Only shows the server's message; the countdown that onClick already started goes
                // on either way.
                case 3:
                    ApiResult smsResult = (ApiResult) msg.obj;
                    showMsg(smsResult.getMessage());
                    break;

                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the worker loop, which exits the next time it checks the flag, after its current
        // sleep of about one second.
        countingDown = false;
    }

    @Override
    public void onClick(View v) {
        // Every back and close view simply closes the page.
        if( v.getId() == SdkConfig.getResId(this, "kl_iphoneback", "id")
                |v.getId() == SdkConfig.getResId(this, "kl_userclose", "id") ){
            finish();
        }else if(v.getId()==SdkConfig.getResId(this, "kl_userback", "id")){
            finish();
        } else if(v.getId()==SdkConfig.getResId(this, "kl_iphoneclose", "id")){
            finish();
        } else if(v.getId()==SdkConfig.getResId(this, "kl_userregistertv", "id")){//切换至帐号注册
            // Switching only changes visibility; the typed text in both forms is kept, and
            // isPhoneRegister changes only when a register button is pressed.
            phoneRegisterLayout.setVisibility(View.GONE);
            userRegisterLayout.setVisibility(View.VISIBLE);
        } else if(v.getId()==SdkConfig.getResId(this, "kl_iphoneregister", "id")){//切换至手机号注册
            phoneRegisterLayout.setVisibility(View.VISIBLE);
            userRegisterLayout.setVisibility(View.GONE);
        } else if(v.getId() == SdkConfig.getResId(this,"kl_codebt","id")){//获取验证码
            phoneNumber = phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumber)) {
                Toast.makeText(KLRegisterActivity.this, "请输入手机号", Toast.LENGTH_LONG).show();
                return;
            }
            // The request is sent before the countdown starts, and the countdown runs whatever the
            // request returns.
            sendSmsCode(phoneNumber);
            countingDown=true;
            // Making the button unclickable keeps a second worker thread from starting while one
            // is counting; the 666 handler makes it clickable again.
            sendCodeButton.setClickable(false);
            sendCodeButton.setText("发送60秒");
            // The first tick is posted at once, so with elapsedSeconds at 0 it shows 60 again.
            // Tick k comes about k-1 seconds later and shows 61-k, so tick 60 at about 59 s shows
            // 1 and tick 61 at about 60 s restores the button.
            new Thread(new Runnable() {
                public void run() {
                    // Stopping rule: the loop runs until the 666 handler sets countingDown to
                    // false after 60 ticks, or until the page is destroyed.
                    while (countingDown) {
                        timerHandler.sendEmptyMessage(666);
                        try {
                            // Sets the roughly one-second spacing; an interrupt is only printed
                            // and the loop goes on.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();

        } else if(v.getId()==SdkConfig.getResId(this,"kl_phoneregister","id")){//手机号注册按钮
            // The phone path needs a phone number, a code and a password, checked in that order,
            // and shows a toast and stops at the first empty one.
            phoneNumber = phoneEdit.getText().toString().trim();
            smsCode = codeEdit.getText().toString().trim();
            phonePassword = phonePasswordEdit.getText().toString().trim();

            if (TextUtils.isEmpty(phoneNumber)) {
                Toast.makeText(KLRegisterActivity.this, "请输入手机号", Toast.LENGTH_LONG).show();
                return;
            } else if (TextUtils.isEmpty(smsCode)) {
                Toast.makeText(KLRegisterActivity.this, "请输入验证码", Toast.LENGTH_LONG).show();
                return;
            }

            if(TextUtils.isEmpty(phonePassword)){
                Toast.makeText(KLRegisterActivity.this, "请输入密码", Toast.LENGTH_LONG).show();
                return;
            }
            isPhoneRegister = true;
            // The phone number is the account name, and the typed SMS code is sent with the
            // password.
            registerAccount(phoneNumber, phonePassword, smsCode, "");

        } else if(v.getId()==SdkConfig.getResId(this, "kl_userregisterbt", "id")){//帐号注册按钮
            // The account path needs a name, a password and a matching confirmation.
            userName=userEdit.getText().toString().trim();
            userPassword=passwordEdit.getText().toString().trim();
            userConfirmPassword=userConfirmEdit.getText().toString().trim();

            if (TextUtils.isEmpty(userName)) {
                Toast.makeText(KLRegisterActivity.this, "请输入账号", Toast.LENGTH_LONG).show();
                return;
            } else if (TextUtils.isEmpty(userPassword)) {
                Toast.makeText(KLRegisterActivity.this, "请输入密码", Toast.LENGTH_LONG).show();
                return;
            }else if (TextUtils.isEmpty(userConfirmPassword)) {
                Toast.makeText(KLRegisterActivity.this, "请输入密码", Toast.LENGTH_LONG).show();
                return;
            }else if(!userPassword.equals(userConfirmPassword)){
                // The passwords are compared after trimming, so spaces at either end do not count
                // as a mismatch.
                Toast.makeText(KLRegisterActivity.this, "密码不一致，请重新输入", Toast.LENGTH_LONG).show();
                return;
            }
            isPhoneRegister = false;
            // An empty SMS code is sent for account registration.
            registerAccount(userName, userPassword, "", "");
        }else if(v.getId()==SdkConfig.getResId(this,"usrtagreement","id")
               | v.getId()==SdkConfig.getResId(this,"usrtagreement2","id")){
            // Both agreement links open the same page used for real-name verification, loaded with
            // SdkConfig.agreementUrl.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("url", SdkConfig.agreementUrl);
            intent.setClass(this, KLUserinfoActivity.class);
            startActivity(intent);
        }
    }
}
