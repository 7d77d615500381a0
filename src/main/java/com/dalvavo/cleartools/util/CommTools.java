/*
 * Static helpers that read device and platform facts, build device identifiers, keep a few values
 * in private SharedPreferences, and inject touch and key input. The identifier builders share
 * helpers: getPhoneSign falls back to getUUID, and getIptvUuid joins getLocalMacAddress output
 * with telephony, ANDROID_ID and Build values, then hashes the whole through hashKeyForUrl and
 * bytesToHexString. Most telephony and network reads sit in their own try blocks whose exceptions
 * are swallowed, so a failing source only drops its piece or yields a fallback value. The debug
 * output of getDevicesInfo and getIptvUuid goes through DebugUtil.d and appears only while its
 * debug flag is on.
 */
package com.dalvavo.cleartools.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Instrumentation;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MotionEvent;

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
     * 获取cpu型号
     */
    public static String getCpuType() {
        // Before Lollipop the primary ABI is CPU_ABI. On Lollipop and later it is replaced by the
        // first entry of SUPPORTED_ABIS, which the platform lists in order of preference.
        String[] abis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abis = getSupportedAbisLollipop();
        }
        return abis[0];
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static String[] getSupportedAbisLollipop() {
        return Build.SUPPORTED_ABIS;
    }

    /**
     * 获取手机型号
     */
    public static String getPhoneModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取手机系统版本
     */
    public static String getPhoneSystemVersion() {
        return Build.VERSION.RELEASE;
    }


    /**
     * 获取当前系统时间
     */
    public static String reqTime() {
        // A new formatter on each call avoids sharing a SimpleDateFormat, which is not
        // thread-safe. The pattern joins date and time with an underscore and uses the default
        // time zone.
        SimpleDateFormat dateFormat0 = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
        Date d = new Date(System.currentTimeMillis());
        return dateFormat0.format(d);
    }

    /**
     * 获取当前网络类型
     *
     * @return WIFI 0,移动网络 1,以太网 2,其他或无网络 -1
     */
    public static int getNetWorkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which falls through to -1.
        // Any other active type, such as Bluetooth or VPN, also gives -1.
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null) {
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return 0;
            } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return 1;
            } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return 2;
            }
        }
        return -1;
    }

    /**
     * 是否第一次
     */
    public static String getIsFirst(Context context) {
        // Returns "0" on the first call for this app's data and stores "1" under "isfirst". Every
        // later call then returns "1" until the app's data is cleared.
        SharedPreferences preferences = context.getSharedPreferences("isfirst", Context.MODE_PRIVATE);
        String isfirst = "";
        if (preferences != null) {
            isfirst = preferences.getString("isfirst", "");
        }
        if (TextUtils.isEmpty(isfirst)) {
            // commit() writes synchronously, so the flag is stored before "0" is returned.
            preferences.edit().putString("isfirst", "1").commit();
            isfirst = "0";
        }
        return isfirst;
    }


    /**
     * Builds an identifier prefixed with "a" from the first usable source: "imei" plus the device
     * ID, else "sn" plus the SIM serial, else "id" plus the stored UUID from getUUID. For example,
     * a device ID of 123 gives "aimei123". Exceptions from each source, such as a missing phone
     * permission, are swallowed so the next source is tried. If even getUUID fails, the result is
     * just "a".
     */
    public static String getPhoneSign(Context ctx) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("a");
        TelephonyManager tm;
        try {
            tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            // If the telephony service lookup itself throws, both telephony reads are skipped and
            // the UUID is used directly.
            strBuilder.append("id").append(getUUID(ctx));
            return strBuilder.toString();
        }


        try {
            String strImei = tm.getDeviceId();
            if (!TextUtils.isEmpty(strImei)) {
                strBuilder.append("imei").append(strImei);
                return strBuilder.toString();
            }
        } catch (Exception e) {
        }

        try {
            String simSerial = tm.getSimSerialNumber();
            if (!TextUtils.isEmpty(simSerial)) {
                strBuilder.append("sn").append(simSerial);
                return strBuilder.toString();
            }
        } catch (Exception e) {
        }

        try {
            String uuid = getUUID(ctx);
            if (!TextUtils.isEmpty(uuid)) {
                strBuilder.append("id").append(uuid);
                return strBuilder.toString();
            }
        } catch (Exception e) {
        }


        return strBuilder.toString();
    }


    /**
     * 获取唯一标识
     */
    public static String getUUID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("uuid", Context.MODE_PRIVATE);
        String uuid = "";
        if (preferences != null) {
            uuid = preferences.getString("uuid", "");
        }
        if (TextUtils.isEmpty(uuid)) {
            // A random UUID is created only when none is stored and is committed at once. Later
            // calls therefore return the same 36-character string until the app's data is cleared.
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }

    /**
     * 打印设备信息
     */
    public static void getDevicesInfo(Context context) {
        // Two separate try blocks mean that a failure reading the CPU type or device ID does not
        // skip the remaining log lines.
        try {
            String cpuType = getCpuType();
            DebugUtil.d(TAG, "CPU:" + cpuType);
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            DebugUtil.d(TAG, "DeviceId:" + tm.getDeviceId());
        } catch (Exception e) {
        }
        try {

            StringBuilder deviceid = new StringBuilder();
            // The pseudo-unique ID is only logged. It is "35" plus the 13 digits below, 15
            // characters in all; for example, a field 12 characters long contributes 2.
            deviceid.append("35");

            // 各 Build 字段长度的个位数依次拼接
            deviceid.append(Build.BOARD.length() % 10).append(Build.BRAND.length() % 10)
                    .append(Build.CPU_ABI.length() % 10).append(Build.DEVICE.length() % 10)
                    .append(Build.DISPLAY.length() % 10).append(Build.HOST.length() % 10)
                    .append(Build.ID.length() % 10).append(Build.MANUFACTURER.length() % 10)
                    .append(Build.MODEL.length() % 10).append(Build.PRODUCT.length() % 10)
                    .append(Build.TAGS.length() % 10).append(Build.TYPE.length() % 10)
                    .append(Build.USER.length() % 10); //13 digits
            DebugUtil.d(TAG, "Pseudo-Unique ID = " + deviceid.toString());
            DebugUtil.d(TAG, "ANDROID_ID = " + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));

            DebugUtil.d(TAG, "MacAddress = " + getLocalMacAddress());
            BluetoothAdapter bta = BluetoothAdapter.getDefaultAdapter();
            // getDefaultAdapter returns null on devices without Bluetooth, so the address line is
            // skipped there.
            if (bta != null)
                DebugUtil.d(TAG, "BTAddress = " + bta.getAddress());
            DebugUtil.d(TAG, "PhoneSign = " + CommTools.getPhoneSign(context));
            DebugUtil.d(TAG, "HARDWARE = " + Build.HARDWARE.trim());
            DebugUtil.d(TAG, "PRODUCT = " + Build.PRODUCT.trim());
            DebugUtil.d(TAG, "MODEL = " + Build.MODEL.trim());
            DebugUtil.d(TAG, "DEVICE = " + Build.DEVICE.trim());
            DebugUtil.d(TAG, "BOOTLOADER = " + Build.BOOTLOADER.trim());
            DebugUtil.d(TAG, "BRAND = " + Build.BRAND.trim());
            DebugUtil.d(TAG, "MANUFACTURER = " + Build.MANUFACTURER.trim());


        } catch (Exception e) {
        }
    }

    /**
     * Joins, in order, the MAC text, the device ID if it is non-empty, ANDROID_ID and six trimmed
     * Build fields. It returns the MD5 of that text as 32 lowercase hex characters. Nothing is
     * stored, so the value stays the same across calls only while these inputs do. A null
     * ANDROID_ID is appended by StringBuilder as the text "null".
     */
    public static String getIptvUuid(Context context) {
        StringBuilder strUUID = new StringBuilder();
        try {
            String strMac = getLocalMacAddress();
            strUUID.append(strMac);
        } catch (Exception e) {
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String strIMEI = tm.getDeviceId();
            if (!TextUtils.isEmpty(strIMEI))
                strUUID.append(strIMEI);

        } catch (Exception e) {
        }

        try {
            String strAndroidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            strUUID.append(strAndroidID);
        } catch (Exception e) {
        }

        try {
            strUUID.append(Build.HARDWARE.trim()).append(Build.PRODUCT.trim())
                    .append(Build.MODEL.trim()).append(Build.DEVICE.trim())
                    .append(Build.BRAND.trim())
                    .append(Build.MANUFACTURER.trim());
        } catch (Exception e) {
        }
        String strDeviceId = strUUID.toString();
        DebugUtil.d(TAG, "strDeviceId = " + strDeviceId);
        // The builder is reused: it is cleared and refilled with the hash, so only the digest is
        // returned and logged.
        strUUID.setLength(0);
        strUUID.append(CommTools.hashKeyForUrl(strDeviceId));

        DebugUtil.d(TAG, "strUUID = " + strUUID.toString());
        return strUUID.toString();
    }

    /**
     * 模拟鼠标点击事件
     *
     * @param activity
     * @param x
     * @param y
     */
    public static void setMouseClick(Activity activity, int x, int y) {
        // Each event's eventTime is set 100 ms after the current time. dispatchTouchEvent delivers
        // each event synchronously before the next line runs, so both can be recycled back to the
        // MotionEvent pool afterwards.
        long downTime = System.currentTimeMillis();
        final MotionEvent downEvent = MotionEvent.obtain(downTime, System.currentTimeMillis() + 100, MotionEvent.ACTION_DOWN, x, y, 0);
        activity.dispatchTouchEvent(downEvent);
        final MotionEvent upEvent = MotionEvent.obtain(System.currentTimeMillis(),
                System.currentTimeMillis() + 100, MotionEvent.ACTION_UP, x, y, 0);
        activity.dispatchTouchEvent(upEvent);
        downEvent.recycle();
        upEvent.recycle();
    }

    /**
     * 模拟遥控按键
     *
     * @param keycode
     */
    public static void setKeyPress(final int keycode) {
        // Instrumentation.sendKeyDownUpSync refuses to run on the main application thread, so it
        // runs on a new thread. Exceptions are swallowed, so a failed injection leaves only the
        // debug log line.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DebugUtil.d(TAG, "----setKeyPress--------keycode=" + keycode);
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(keycode);
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Returns the hardware address of an interface with a usable IPv4 address, as colon-separated
     * uppercase hex pairs. It returns "000000FFFFFF" when no interface qualifies or enumeration
     * throws SocketException.
     */
    public static String getLocalMacAddress() {
        StringBuffer macStr = new StringBuffer();
        byte[] macByte = null;
        try {
            for (final Enumeration<NetworkInterface> intfs = NetworkInterface.getNetworkInterfaces(); intfs.hasMoreElements(); ) {
                final NetworkInterface intf = intfs.nextElement();
                for (final Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    final InetAddress inetAddress = enumIpAddr.nextElement();

                    // Only IPv4 addresses that are neither wildcard nor loopback count. A
                    // site-local address records that interface's hardware address but keeps
                    // scanning. A non-link-local, non-site-local address records it and breaks
                    // only the address loop, so a later qualifying interface can still replace
                    // macByte.
                    if (!inetAddress.isAnyLocalAddress() && inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress())
                        if (inetAddress.isSiteLocalAddress())
                            macByte = intf.getHardwareAddress();
                        else if (!inetAddress.isLinkLocalAddress()) {
                            macByte = intf.getHardwareAddress();
                            break;
                        }
                }
            }
        } catch (SocketException e) {
            //do nothing
        }
        if (macByte != null) {
            for (int i = 0; i < macByte.length; i++) {
                macStr.append(parseByte(macByte[i]));
            }
        } else {
            // The fallback is returned as it stands, without colons or a change of case.
            macStr.append("000000FFFFFF");
            return macStr.toString();
        }

        // Drops the trailing colon left by parseByte, then uppercases. For example, bytes 0x0a and
        // 0x1b give "0a:1b:" and then "0A:1B".
        return macStr.substring(0, macStr.length() - 1).toUpperCase();
    }

    private static String parseByte(byte b) {
        // Pads to at least two hex digits plus ":" and keeps the last three characters. Byte 10
        // gives "00a:", kept as "0a:". Byte -1 gives "00ffffffff:", kept as "ff:", which undoes
        // the sign extension.
        String str = ("00" + Integer.toHexString(b)) + ":";
        return str.substring(str.length() - 3);
    }

    /**
     * Returns "" when the telephony service is missing, a read throws (for example without phone
     * permission), or no ID is found. When the default device ID is empty, on Marshmallow and
     * later it tries slot 0.
     */
    public static String getDeviceId(Context mContext) {
        String deviceId = "";
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE));
            if (telephonyManager.getDeviceId() != null && !telephonyManager.getDeviceId().equals("")) {
                deviceId = telephonyManager.getDeviceId();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    deviceId = telephonyManager.getDeviceId(0);
            }
        } catch (Exception e) {
        }
        return deviceId;
    }

    /**
     * Returns the MD5 of the key's bytes in the platform default charset, as 32 lowercase hex
     * characters. If MD5 is unavailable, it falls back to the decimal String.hashCode, which may
     * be negative.
     */
    public static String hashKeyForUrl(String urlKey) {
        String key;
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(urlKey.getBytes());
            key = bytesToHexString(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            key = String.valueOf(urlKey.hashCode());
        }
        return key;
    }

    private static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a negative byte into 0–255, so -1 becomes 255 and then "ff"
            // rather than "ffffffff".
            int val = bytes[i] & 0xFF;
            // A value below 16 has one hex digit and gets a leading '0', so 10 becomes "0a" and
            // every byte takes exactly two characters.
            String s = Integer.toHexString(val);
            if (s.length() == 1) {
                sb.append('0');
            }
            sb.append(s);
        }
        return sb.toString();
    }

    //  读渠道ID等自定义信息
    public static String readMeta(Context context, String key) {
        // Returns "" when the application info or its meta-data bundle is absent, or when the
        // package name is not found.
        String metaValue = "";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if ((applicationInfo != null) && (applicationInfo.metaData != null)) {
                // A key with no entry yields null, not the "" default. A numeric value is read as
                // its text.
                Object value = applicationInfo.metaData.get(key);
                metaValue = value != null ? value.toString() : null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The exception message goes to the d method of the fully qualified DebugUtil named
            // here, and "" is returned.
            com.dalvavo.minigame.utilslib.comm.DebugUtil.d("readMeta Exception " + e.getMessage());
        }
        return metaValue;
    }

}
