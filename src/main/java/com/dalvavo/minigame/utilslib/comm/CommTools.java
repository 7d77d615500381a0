/*
 * Device utilities: reads build and telephony details, derives device identifiers and keeps a
 * first-launch flag and a random id in SharedPreferences. It also injects touch and key input.
 * getPhoneSign falls back from IMEI to SIM serial to the stored id from getUUID. getUuid joins
 * MAC, IMEI, ANDROID_ID and build fields and hashes them through hashKeyForUrl and
 * bytesToHexString. Most identifier lookups sit in their own try blocks so one failing source is
 * skipped, and output goes through DebugUtil, which stays silent unless its flag is on.
 */
package com.dalvavo.minigame.utilslib.comm;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MotionEvent;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.UUID;

public class CommTools {

    private static final String TAG = "CommTools";


    /**
     * cpu信息
     */
    public static String getCpuType() {
        String CPU_ABI = "";
        // On API 21 and later this takes the first entry of SUPPORTED_ABIS, the device's most
        // preferred ABI; older devices fall back to CPU_ABI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CPU_ABI = getSupportedAbisLollipop()[0];
        } else {
            CPU_ABI = Build.CPU_ABI;
        }
        return CPU_ABI;
    }

    @TargetApi(21)
    private static String[] getSupportedAbisLollipop() {
        return Build.SUPPORTED_ABIS;
    }

    public static String getPhoneModel() {
        return Build.MODEL.trim();
    }

    public static String getPhoneSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneSystemBrand() {
        return Build.BRAND;
    }


    public static String reqTime() {
        // Current local time as date and time joined by an underscore, with a new formatter made
        // on each call.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
        return df.format(new Date());
    }

    /**
     * Returns "0" only while no flag is stored, and stores "1" at that moment. A fresh install
     * therefore gives "0" on the first call and "1" on every later call, across restarts too.
     */
    public static String getIsFirst(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("isfirst", context.MODE_PRIVATE);
        String isFirst = "";
        if (sharedPreferences != null) {
            isFirst = sharedPreferences.getString("isfirst", "");
        }
        if (TextUtils.isEmpty(isFirst)) {
            isFirst = "0";
            sharedPreferences.edit().putString("isfirst", "1").commit();
        }

        return isFirst;
    }

    /**
     * Result is "a" plus a source tag and value: "aimei"+IMEI if present, else "asn"+SIM serial,
     * else "aid"+stored UUID. Any exception, such as a SecurityException from the telephony calls,
     * also ends in "id"+UUID appended after what was built so far.
     */
    public static String getPhoneSign(Context context) {
        StringBuilder str = new StringBuilder();
        str.append("a");
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = telephonyManager.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                str.append("imei");
                str.append(imei);
            } else {
                String simSN = telephonyManager.getSimSerialNumber();
                if (!TextUtils.isEmpty(simSN)) {
                    str.append("sn");
                    str.append(simSN);
                } else {
                    String uuid = getUUID(context);
                    if (!TextUtils.isEmpty(uuid)) {
                        str.append("id");
                        str.append(uuid);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            str.append("id");
            str.append(getUUID(context));
        }

        return str.toString();
    }


    /**
     * Creates a random UUID once and persists it, so later calls return the same value until the
     * app's data is cleared.
     */
    public static String getUUID(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("uuid", context.MODE_PRIVATE);
        String uuid = "";
        if (sharedPreferences != null) {
            uuid = sharedPreferences.getString("uuid", "");
        }
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            sharedPreferences.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }

    /**
     * Only logs values; nothing is returned.
     */
    public static void getDevicesInfo(Context context) {

        try {

            DebugUtil.d(TAG, "CPU:" + getCpuType());
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
            final String tmDevice;
            tmDevice = "" + tm.getDeviceId();
            DebugUtil.d(TAG, "DeviceId:" + tmDevice);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Separate try block, so a failure reading the IMEI above does not stop the remaining
        // output.
        try {
            // 由设备硬件信息生成伪唯一ID
            String m_szDevIDShort = "35" +
                    (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                    (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                    (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                    (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                    (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                    (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                    (Build.USER.length() % 10); //15 digits

            // "35" followed by 13 digits, each being one Build field's length modulo 10, which
            // makes the 15 digits noted above.
            DebugUtil.d(TAG, "Pseudo-Unique ID = " + m_szDevIDShort);
            String ANDROID_ID = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            DebugUtil.d(TAG, "ANDROID_ID = " + ANDROID_ID);

            String MacAddress = getLocalMacAddress();
            DebugUtil.d(TAG, "MacAddress = " + MacAddress);

            String PhoneSign = getPhoneSign(context);
            DebugUtil.d(TAG, "PhoneSign = " + PhoneSign);

            DebugUtil.d(TAG, "HARDWARE = " + Build.HARDWARE.trim());
            DebugUtil.d(TAG, "PRODUCT = " + Build.PRODUCT.trim());
            DebugUtil.d(TAG, "MODEL = " + Build.MODEL.trim());
            DebugUtil.d(TAG, "DEVICE = " + Build.DEVICE.trim());
            DebugUtil.d(TAG, "BOOTLOADER = " + Build.BOOTLOADER.trim());
            DebugUtil.d(TAG, "BRAND = " + Build.BRAND.trim());
            DebugUtil.d(TAG, "MANUFACTURER = " + Build.MANUFACTURER.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * MD5 hex of MAC, IMEI, ANDROID_ID and six build fields. The same inputs always give the same
     * id, with no stored state needed. Each source has its own try block, so a failing source is
     * simply left out. Reordering or adding sources changes every resulting id.
     */
    public static String getUuid(Context context) {
        StringBuilder dev_id_sb = new StringBuilder();
        try {
            //系统信息
            String mac = getLocalMacAddress();
            dev_id_sb.append(mac);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            //系统信息
            String imei = "";
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imei = tm.getDeviceId();
            }
            if (!TextUtils.isEmpty(imei)) {
                dev_id_sb.append(imei);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            //系统信息
            String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null ANDROID_ID is appended as the text "null".
            dev_id_sb.append(androidID);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            //系统信息
            dev_id_sb.append(Build.HARDWARE.trim());
            dev_id_sb.append(Build.PRODUCT.trim());
            dev_id_sb.append(Build.MODEL.trim());
            dev_id_sb.append(Build.DEVICE.trim());
            dev_id_sb.append(Build.BRAND.trim());
            dev_id_sb.append(Build.MANUFACTURER.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String strDeviceId = dev_id_sb.toString();

        DebugUtil.d(TAG, "strDeviceId = " + strDeviceId);

        String strUUID = hashKeyForUrl(strDeviceId);

        DebugUtil.d(TAG, "strUUID = " + strUUID);

        return strUUID;

    }

    /**
     * MD5 of the string's bytes in the platform default charset, as 32 lowercase hex characters.
     * If MD5 is unavailable, the decimal String.hashCode is used instead, so the key format then
     * differs.
     */
    public static String hashKeyForUrl(String url) {
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(url.getBytes());
            cacheKey = bytesToHexString(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(url.hashCode());
        }
        return cacheKey;
    }

    private static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF stops sign extension, and the zero pad keeps two digits per byte:
            // -1 gives "ff", 5 gives "05".
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * 模拟鼠标点击事件
     *
     * @param activity
     * @param x
     * @param y
     */
    public static void setMouseClick(Activity activity, int x, int y) {
        // Sends a down event and then an up event at (x, y), in the activity window's coordinates,
        // straight into dispatchTouchEvent, so it runs synchronously on the calling thread. Both
        // events are recycled only after dispatch.
        long downTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis() + 100;

        MotionEvent downEvent = MotionEvent.obtain(downTime, endTime, MotionEvent.ACTION_DOWN,
                x, y, 0);
        activity.dispatchTouchEvent(downEvent);

        MotionEvent upEvent = MotionEvent.obtain(System.currentTimeMillis(),
                System.currentTimeMillis() + 100, MotionEvent.ACTION_UP, x, y, 0);
        activity.dispatchTouchEvent(upEvent);

        downEvent.recycle();
        upEvent.recycle();
        return;
    }

    /**
     * 发送键盘点击事件
     *
     * @param keycode 键盘keycode
     */
    public static void setKeyPress(final int keycode) {

        // sendKeyDownUpSync may not be called on the main thread, so the key is sent from a new
        // thread. Failures are swallowed and the caller gets no result.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    DebugUtil.e(TAG, "----setKeyPress--------keycode=" + keycode);
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(keycode);
                } catch (Exception e) {
                }
            }
        }).start();
        return;

    }

    //根据IP来获取MAC地址
    public static String getLocalMacAddress() {
        StringBuffer mac = new StringBuffer();
        byte[] macAddress = null;
        try {
            // Checks the IPv4 addresses of each interface, skipping wildcard and loopback. A
            // site-local address records that interface's hardware address and keeps scanning. Any
            // other non-link-local address records it and stops checking that interface only. The
            // outer loop still runs, so a later matching interface replaces the result.
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    // 这里仅仅获取点分十进制的ipv4地址
                    if (!inetAddress.isAnyLocalAddress() && inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        if (inetAddress.isSiteLocalAddress()) {
                            // 局域网地址
                            macAddress = networkInterface.getHardwareAddress();
                        } else if (!inetAddress.isLinkLocalAddress()) {
                            // 非本地局域网
                            macAddress = networkInterface.getHardwareAddress();
                            break;
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }

        // Each byte becomes two hex digits plus a colon, then the trailing colon is cut and
        // letters upper-cased, e.g. bytes 0x0a, -1 give "0A:FF". With no match, a fixed fallback
        // string is returned.
        if (macAddress != null) {
            for (int i = 0; i < macAddress.length; i++)
                mac.append(parseByte(macAddress[i]));
            return mac.substring(0, mac.length() - 1).toUpperCase();
        }
        return "000000FFFFFF";
    }

    private static String parseByte(byte b) {
        // Integer.toHexString sign-extends negative bytes, so only the last two digits and the
        // colon are kept: 5 gives "005:" then "05:", and -1 gives "ff:".
        String str = "00" + Integer.toHexString(b) + ":";
        return str.substring(str.length() - 3);
    }

    /**
     * Prefers getDeviceId(). If that is null or empty, it uses getImei() on API 26+ or slot 0 via
     * getDeviceId(0) on API 23 to 25. An exception is swallowed and the value set so far,
     * initially empty, is returned.
     */
    public static String getDeviceId(Context context) {
        String deviceId = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm.getDeviceId() != null && !tm.getDeviceId().equals("")) {
                deviceId = tm.getDeviceId();
            } else {
                if (Build.VERSION.SDK_INT >= 26) {
                    deviceId = tm.getImei();
                    DebugUtil.d("imei", "imei = " + deviceId);
                } else if (Build.VERSION.SDK_INT >= 23) {
                    deviceId = tm.getDeviceId(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    public static String getAndroidId(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Maps the SIM operator code to a carrier name using the fixed code lists below. An empty
     * operator or an unlisted code yields an empty string.
     */
    public static String getProvidersName(Context context) {
        String ProvidersName = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = telephonyManager.getSimOperator();
        if (TextUtils.isEmpty(simOperator)) {
            return ProvidersName;
        }

        String carrierName = "";
        if (simOperator.equals("46001") || simOperator.equals("46006") || simOperator.equals("46009")) {
            carrierName = "中国联通";
        } else if (simOperator.equals("46000") || simOperator.equals("46002") || simOperator.equals("46004") || simOperator.equals("46007")) {
            carrierName = "中国移动";
        } else if (simOperator.equals("46003") || simOperator.equals("46005") || simOperator.equals("46011")) {
            carrierName = "中国电信";
        }
        DebugUtil.d("imsi1 = " + carrierName);
        ProvidersName += carrierName;
        return ProvidersName;
    }

    /**
     * Calls a non-public ConnectivityManager method by reflection. Any Throwable gives false, so
     * false means either that data is off or that the state could not be read.
     */
    public static boolean isMobileDataEnabled(Context context) {
        try {
            Method getMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            getMobileDataEnabledMethod.setAccessible(true);
            return (boolean) getMobileDataEnabledMethod.invoke(context.getSystemService(Context.CONNECTIVITY_SERVICE));
        } catch (Throwable ignored) {
            DebugUtil.d("isMobileDataEnabled", "Check mobile data encountered exception");
            return false;
        }
    }

    /**
     * On API 29+ a SIM counts as present only when its state is READY; earlier versions treat a
     * non-empty operator code as present.
     */
    private static boolean hasSim(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= 29) return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
        else return !TextUtils.isEmpty(tm.getSimOperator());
    }
}
