/*
 * Gathers device, SIM, network, screen and app-version details into fields read through getters.
 * The constructor needs an Activity context: it asks PermissionChecker to request the permissions
 * from getPermissions, then runs checkPermissions. If all are already granted, checkAndRequest
 * calls onPermissionsGranted at once, so checkPermissions runs twice. Telephony values are read
 * when any one of the three permissions is held, while collectInfo refills the build, id, screen,
 * version and IP fields on every pass. The derived device id is stored in shared preferences so
 * getUdid returns the same value on later runs.
 */
package com.bridenor.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

/**
 * 采集设备及系统信息。
 */
public class DeviceInfo implements PermissionHandler {
    private String phoneNumber;
    private String simSerial = "";
    private String deviceIdImei = "";
    private String deviceId = null;
    private PermissionChecker requester;
    private String osAndModel = "";
    private String systemVersion;
    private String model;
    private String screenResolution;
    private String appVersion;
    private String subscriberId = "";
    private String ipAddress = "";
    private String androidId = "";

    private static String formatIp(int ip) {
        return (ip & 0XFF) + "." + (0XFF & ip >> 8) + "." + (0XFF & ip >> 16) + "." + (0XFF & ip >> 24);
    }

    public DeviceInfo(Context ctx) {
        initRequester(ctx);
        checkPermissions(ctx);
    }

    private void initRequester(Context ctx) {
        // The cast throws ClassCastException unless ctx is an Activity, because the permission
        // request goes through an Activity.
        Activity activity = (Activity) ctx;
        requester = new PermissionChecker(activity, this);
        requester.checkAndRequest(ctx);
    }

    private void checkPermissions(Context ctx) {
        // Holding any one of the three permissions is enough to attempt all four telephony reads;
        // one that still lacks its permission fails inside readTelephonyInfo.
        if (PermissionUtils.hasPermission(ctx, Manifest.permission.READ_SMS)
                || PermissionUtils.hasPermission(ctx, Manifest.permission.READ_PHONE_STATE)
                || PermissionUtils.hasPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            readTelephonyInfo(ctx);
        }
        collectInfo(ctx);
    }

    private void readTelephonyInfo(Context ctx) {
        TelephonyManager telephonyManager =
                (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // The first exception stops the remaining reads, so fields read before it keep their new
        // values and later ones keep their previous values.
        try {
            phoneNumber = telephonyManager.getLine1Number();
            deviceIdImei = telephonyManager.getDeviceId();// IMEI
            simSerial = telephonyManager.getSimSerialNumber();//ICCID
            subscriberId = telephonyManager.getSubscriberId();//IMSI
        } catch (Exception e) {
            Log.e("bridenor", "权限还是没开，重启APP生效。");
        }
    }

    private void collectInfo(Context ctx) {
        // fillDefaultPhone runs after any telephony read so the placeholder only covers a missing
        // number, and readAndroidId must precede readDeviceId, which derives the id from
        // androidId.
        fillDefaultPhone();
        readBuildInfo();
        readAndroidId(ctx);
        readDeviceId(ctx);
        readScreenSize(ctx);
        readAppVersion(ctx);
        readIpAddress(ctx);
    }

    private void readAndroidId(Context ctx) {
        androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private void readDeviceId(Context ctx) {
        // The id is derived at most once per instance, and a value already stored in preferences
        // always wins over deriving a new one.
        if (deviceId == null) {
            SharedPreferences sp = ctx.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
            deviceId = sp.getString("device_id", null);
            if (deviceId == null) {
                try {
                    // For any androidId except this one constant, the id is a name-based UUID of
                    // its UTF-8 bytes, so the same androidId always gives the same id. For that
                    // constant, the IMEI is hashed instead, or a random UUID is used when no IMEI
                    // was read.
                    if (!"9774d56d682e549c".equals(androidId)) {
                        deviceId = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
                    } else {
                        deviceId = !TextUtils.isEmpty(deviceIdImei) ? UUID.nameUUIDFromBytes(deviceIdImei.getBytes("utf8")).toString() : UUID.randomUUID().toString();
                    }
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(e);
                }
            }
            // The id is written back even when it was just loaded; commit writes synchronously.
            sp.edit().putString("device_id", deviceId).commit();
        }
    }

    private void readScreenSize(Context ctx) {
        DisplayMetrics dm = new DisplayMetrics();
        // For a non-Activity context the metrics stay at zero, giving 0*0.
        if (ctx instanceof Activity) {
            ((Activity)ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        // Stored as width*height, for example 1080*1920.
        screenResolution = dm.widthPixels + "*" + dm.heightPixels;
    }

    private void readAppVersion(Context ctx) {
        appVersion = DeviceUtils.getVersion(ctx) + "";
    }

    private void readIpAddress(Context ctx) {
        WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched on when it is off before the address is read; with no Wi-Fi connection
        // the address reads as 0 and formats as 0.0.0.0.
        if(!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        ipAddress = formatIp(wifiManager.getConnectionInfo().getIpAddress());
    }

    private void fillDefaultPhone() {
        if (TextUtils.isEmpty(phoneNumber)) {
            // Used when no line number was read or it came back null or empty.
            phoneNumber = "+0000";
        }
    }

    private void readBuildInfo() {
        systemVersion = Build.VERSION.RELEASE;
        model = "";
        try {
            // URL-encoding turns a model such as Pixel 3 into Pixel+3; if encoding fails, model
            // stays empty.
            model = URLEncoder.encode(Build.MODEL, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Combines release and encoded model, for example 9@Pixel+3.
        osAndModel = systemVersion + "@" + model;
    }

    @Override
    public int getRequestCode() {
        // PermissionChecker passes this code to requestPermissions along with the denied
        // permissions.
        return 10230;
    }

    @Override
    public void onPermissionsGranted(Context ctx) {
        // Re-runs the reads so the telephony fields get filled now that the permissions are held.
        checkPermissions(ctx);
    }

    @Override
    public String[] getPermissions() {
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_SMS};
    }

    public String getImsi() {
        // Starts empty and stays empty until a telephony read succeeds.
        return subscriberId;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getMobile() {
        return phoneNumber;
    }

    public String getSerial() {
        return simSerial;
    }

    public String getImei() {
        return deviceIdImei;
    }

    public String getUdid() {
        return deviceId;
    }

    public String getSystemInfo() {
        return osAndModel;
    }

    public String getSysVersion() {
        return systemVersion;
    }

    public String getModel() {
        return model;
    }

    public String getScreen() {
        return screenResolution;
    }

    public String getPkVersion() {
        return appVersion;
    }
}
