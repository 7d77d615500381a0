/*
 * Gives two network facts as strings: the first non-loopback IPv4 address found on any network
 * interface, and a label for the connected network's type. Neither method passes an error to the
 * caller. The address lookup logs any exception through DebugUtil and returns an empty string. The
 * type lookup returns "none" when there is no connectivity service or no connected network.
 */
package com.dalvavo.minigame.utilslib.comm;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Network facts for the big-data log: the device's IPv4 address and the kind of connection.
 */
public class NetworkUtil {

    //获取本机的ipv4地址, 没有时返回""
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    // Interfaces and their addresses are taken in enumeration order and the first
                    // match returns at once; IPv6 addresses are skipped by the Inet4Address test.
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Covers both a socket error and a null enumeration from getNetworkInterfaces, since
            // calling hasMoreElements on null throws inside this try.
            DebugUtil.d("getLocalIpAddress Exception " + e.getMessage());
        }
        return "";
    }

    //当前网络类型: wifi, mobile, ethernet, other, none
    public static String getNetworkState(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null || !activeNetInfo.isConnected()) {
            return "none";
        }
        // Only three connection types get names; any other connected type, such as bluetooth or
        // VPN, maps to "other".
        switch (activeNetInfo.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            default:
                return "other";
        }
    }
}
