package com.evsatro.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.evsatro.activity.LoginActivity;
import com.evsatro.global.GlobalVariables;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * App-wide helpers: request headers, toasts, logging, device and process facts. init(context)
 * runs first, from the Application.
 */
public class CommonUtils {
    private static final String TAG = "CommonUtils";
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The headers every request carries: the session token ("" when none), the device id, the
     * app's versionName and the platform.
     */
    public static Map<String, String> getHeader() {
        Map<String, String> header = new HashMap<>();
        String token = GlobalVariables.INSTANCE.getToken();
        header.put("token", token == null ? "" : token);
        header.put("device-id", context == null ? "" : getIMEIDeviceId(context));
        header.put("version", getVersionName());
        header.put("platform", "android");
        return header;
    }

    public static String getVersionName() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Shows the text in a centred toast on the main thread; null or empty text shows nothing.
     */
    public static void toast(String text) {
        if (TextUtils.isEmpty(text)) return;
        ThreadUtils.INSTANCE.runOnUiThread(() -> ToastCenterUtils.INSTANCE.toast(text));
    }

    public static void tag(String msg) {
        tag(TAG, msg);
    }

    public static void tag(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static int dp2px(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Drops trailing zeros and a trailing dot of a decimal text: "12.50" → "12.5", "3.00" → "3".
     * null gives "0"; a text that is not a number comes back as it is.
     */
    public static String subZeroAndDot(String s) {
        if (TextUtils.isEmpty(s)) return "0";
        try {
            BigDecimal d = new BigDecimal(s.trim()).stripTrailingZeros();
            return d.toPlainString();
        } catch (NumberFormatException e) {
            return s;
        }
    }

    /**
     * Opens the dialer with the number; an empty number toasts instead.
     */
    public static void call(Context ctx, String tel) {
        if (TextUtils.isEmpty(tel)) {
            toast("电话号码为空");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            (ctx != null ? ctx : context).startActivity(intent);
        } catch (Exception e) {
            toast("无法拨打电话");
        }
    }

    /**
     * Ends the session: the in-memory state and the stored one are cleared, and the login screen
     * replaces every open screen.
     */
    public static void logout() {
        GlobalVariables.INSTANCE.logout();
        SharedPreferenceUtil.logout();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static String getProcessName(int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) return null;
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) return info.processName;
        }
        return null;
    }

    /**
     * className is the service's full class name.
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(Integer.MAX_VALUE);
        if (list == null) return false;
        for (ActivityManager.RunningServiceInfo info : list) {
            if (info.service != null && className.equals(info.service.getClassName())) return true;
        }
        return false;
    }

    /**
     * True when a process of the package is running.
     */
    public static boolean isAPPALive(String packageName) {
        return getRunningApp().contains(packageName);
    }

    /**
     * The package names of the running processes.
     */
    public static List<String> getRunningApp() {
        List<String> list = new ArrayList<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) return list;
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pkgList != null) {
                for (String pkg : info.pkgList) {
                    if (!list.contains(pkg)) list.add(pkg);
                }
            } else if (!list.contains(info.processName)) {
                list.add(info.processName);
            }
        }
        return list;
    }

    /**
     * The device id sent with requests: the system's Android id.
     */
    @SuppressLint("HardwareIds")
    public static String getIMEIDeviceId(Context ctx) {
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean isLocationProviderEnabled() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return false;
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * time is in milliseconds; true when it falls on today's date.
     */
    public static boolean getIsSameDay(long time) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    public static String getPhoneVersion() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public static String getAppFlag() {
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppInfo() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName + "(" + info.versionCode + ")";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
