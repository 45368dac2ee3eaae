/*
 * Runs a forgot-password screen: the user enters a phone number, asks for an SMS code, then
 * submits that code to reset the password. Network callbacks never touch views. They pass codes to
 * the handler at the bottom: 3 when the code is sent, 13 when the reset is done, and 20 for an
 * error text. A background thread runs the 60-second resend countdown by posting tick code 666 to
 * the same handler.
 */
package com.bridenor.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bridenor.api.SdkConfig;
import com.bridenor.http.ApiRequestListener;
import com.bridenor.http.RequestHandle;
import com.bridenor.model.ApiResult;
import com.bridenor.sdk.ApiClient;
import com.bridenor.utils.DeviceUtils;

public class KLForgetpasswordActivity extends KLBaseActivity implements View.OnClickListener {
	private EditText phoneEdit, codeEdit;
	private Button sendCodeButton ,  submitButton;
	private String phone, code;
	/**
	 * This flag keeps the countdown thread running. The handler's tick code clears it, on the
	 * main thread, and so does onDestroy.
	 */
	private volatile boolean counting = true;
	/**
	 * This counts countdown ticks. The button shows 60 - elapsedSeconds seconds left.
	 */
	private int elapsedSeconds = 0;
	/**
	 * Each new call overwrites the handle kept from the previous request.
	 */
	private RequestHandle sendCodeRequest, resetRequest;
	private String deviceId;
	private ImageView backButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(SdkConfig.getResId(KLForgetpasswordActivity.this, "kl_changepassword", "layout"));
		initViews();
	}
	
	private void initViews() {
		backButton = findViewById(SdkConfig.getResId(this, "kl_changeback", "id"));
		backButton.setOnClickListener(this);
		phoneEdit = findViewById(SdkConfig.getResId(KLForgetpasswordActivity.this, "kl_edit_changeiphone", "id"));
		codeEdit = findViewById(SdkConfig.getResId(KLForgetpasswordActivity.this, "kl_edit_changecord", "id"));
		sendCodeButton = findViewById(SdkConfig.getResId(KLForgetpasswordActivity.this, "kl_changecodebt", "id"));
		submitButton = findViewById(SdkConfig.getResId(KLForgetpasswordActivity.this, "kl_changepassword", "id"));
		sendCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
		deviceId = DeviceUtils.getDeviceId(KLForgetpasswordActivity.this);
	}
	
	/**
	 * The "3" argument is passed as-is along with the app credentials. A successful ApiResult goes
	 * to the handler as code 3 so its message is shown. A failed result's message, a null result
	 * or a transport error all become code 20.
	 */
	public void sendCode(String phone) {
		sendCodeRequest = ApiClient.getInstance().requestSms(KLForgetpasswordActivity.this, SdkConfig.appId, SdkConfig.appKey, deviceId, phone, "3", new ApiRequestListener() {
			@Override
			public void onSuccess(Object obj) {
				if(obj != null) {
					ApiResult apiResult = (ApiResult) obj;
					if(apiResult.isSuccess()) {
						sendData(3,obj, handler);
					} else {
						sendData(20, apiResult.getMessage(), handler);
					}
				} else {
						sendData(20, "网络连接失败，请检查您的网络连接!", handler);
				}
			}
			@Override
			public void onError(int statusCode) {
				sendData(20, "网络连接失败，请检查您的网络连接!", handler);
			}
		});
	}
	
	
	/**
	 * This follows the same flow as sendCode, but the request carries the phone field, which
	 * onClick sets just before the call, and not the phone parameter. Success sets the shared
	 * SdkConfig.passwordReset flag before posting code 13, and handling that code closes the
	 * screen.
	 */
	public void resetPassword(String phone, String code) {
		resetRequest = ApiClient.getInstance().resetPassword(KLForgetpasswordActivity.this, SdkConfig.appId, SdkConfig.appKey, deviceId, KLForgetpasswordActivity.this.phone, code, new ApiRequestListener() {
			@Override
			public void onSuccess(Object obj) {
				if(obj != null) {
					ApiResult apiResult = (ApiResult) obj;
					if(apiResult.isSuccess()) {
						SdkConfig.passwordReset = true;
						sendData(13,obj, handler);
					} else {
						sendData(20, apiResult.getMessage(), handler);
					}
				} else {
					sendData(20, "网络连接失败，请检查您的网络连接!", handler);
				}
			}
			@Override
			public void onError(int statusCode) {
				sendData(20, "网络连接失败，请检查您的网络连接!", handler);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown thread sees the cleared flag and leaves its loop after its current sleep.
		counting = false;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == SdkConfig.getResId(this, "kl_changeback", "id")) {
			finish();
		} else if (v.getId() == SdkConfig.getResId(this, "kl_changecodebt", "id")) {
			phone = phoneEdit.getText().toString().trim();
			if(TextUtils.isEmpty(phone)) {
				Toast.makeText(KLForgetpasswordActivity.this, "请输入手机号", Toast.LENGTH_LONG).show();
			} else {
				// The button is made unclickable so a second press cannot start another countdown
				// thread while this one runs.
				sendCode(phone);
				// The previous countdown's last tick left this false, so it must be set again.
				counting = true;
				sendCodeButton.setClickable(false);
				sendCodeButton.setText("发送60秒");
				// The thread only sleeps and posts ticks; every button update happens in the
				// handler on the main thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						while(counting) {
							// The handler's tick code, sent once a second.
							handler.sendEmptyMessage(666);
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}).start();
			}
		} else if (v.getId() == SdkConfig.getResId(this, "kl_changepassword", "id")) {
			// The phone field is read again here, so a number edited after requesting a code is
			// the one sent with the reset.
			phone = phoneEdit.getText().toString().trim();
			if(TextUtils.isEmpty(phone)) {
				Toast.makeText(KLForgetpasswordActivity.this, "请输入手机号", Toast.LENGTH_LONG).show();
			} else {
				code = codeEdit.getText().toString().trim();
				if (TextUtils.isEmpty(code)) {
					Toast.makeText(KLForgetpasswordActivity.this, "请输入验证码", Toast.LENGTH_LONG).show();
				} else {
					resetPassword(phone, code);
				}
			}
		} 
	}
	
	//进度提示
	private Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 13:
				ApiResult apiResult = (ApiResult) msg.obj;
				showMsg(apiResult.getMessage());
				finish();
				break;
			case 3:
				ApiResult apiResult1 = (ApiResult) msg.obj;
				showMsg(apiResult1.getMessage());
				break;
			case 666:
				// Worked example: elapsedSeconds starts at 0, so the first tick shows 60 and then
				// counts 1. The tick with 59 shows 1. The next tick, at 60, restores the button,
				// clears counting so the thread exits, and resets the count to 0; its break skips
				// the increment.
				if(60 - elapsedSeconds == 0) {
					sendCodeButton.setClickable(true);
					counting = false;
					sendCodeButton.setTextColor(getResources().getColor(SdkConfig.getResId(KLForgetpasswordActivity.this, "bgfont_white", "color")));
					sendCodeButton.setText("获取验证码");
					elapsedSeconds = 0;
					break;
				} else {
					sendCodeButton.setText("发送" + (60 - elapsedSeconds) + "秒");
				}
				elapsedSeconds++;
				break;
			case 20:
				String tip1 = (String) msg.obj;
				showMsg(tip1);
				break;
			default:
				break;
			}
			return false;
		}
	});
	
	
}
