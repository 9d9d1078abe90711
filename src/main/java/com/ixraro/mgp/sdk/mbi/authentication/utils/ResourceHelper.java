/*
 * Resolves layout, id and string resource ids by name in the host app's package, using a package
 * name and Resources cached by initResources, which must run before any lookup. It also finds a
 * local IP address in three tries: network interfaces first, then Wi-Fi connection info, then
 * Wi-Fi DHCP info.
 */
package com.ixraro.mgp.sdk.mbi.authentication.utils;

import android.content.Context;
import android.content.res.Resources;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class ResourceHelper {
    public static String packageName;
    public static Resources resources;

    /**
     * 获取指定name的layout的resId
     *
     * @param name 布局名
     * @return resId
     */

    public static int getLayoutResId(final String name) {
        // getIdentifier returns 0 when no resource has that name.
        return resources.getIdentifier(name, "layout", packageName);
    }

    public static void initResources(Context context) {
        // Caches only once; later calls with another context keep the first values, which come
        // from the application context.
        if (packageName == null || resources == null) {
            packageName = context.getApplicationContext().getPackageName();
            resources = context.getApplicationContext().getResources();
        }
    }

    /**
     * 获取指定name的id的resId
     *
     * @param name 控件名
     * @return resId
     */
    public static int getIdResId(final String name) {
        return resources.getIdentifier(name, "id", packageName);
    }

    /**
     * 获取指定name的string的resId
     *
     * @param name 字符串名
     * @return resId
     */
    public static int getStringResId(final String name) {
        return resources.getIdentifier(name, "string", packageName);
    }

    public static String getLocalIpAddress(final Context context) {
        String ip = null;
        outer:
        try {
            for (final Enumeration<NetworkInterface> intfs = NetworkInterface.getNetworkInterfaces(); intfs.hasMoreElements(); ) {
                final NetworkInterface intf = intfs.nextElement();
                for (final Enumeration<InetAddress> addrs = intf.getInetAddresses(); addrs.hasMoreElements(); ) {
                    final InetAddress addr = addrs.nextElement();
                    // Takes the first address in enumeration order that is neither loopback nor
                    // link-local, IPv4 or IPv6, and leaves both loops at once.
                    if (!addr.isLoopbackAddress() && !addr.isLinkLocalAddress()) {
                        ip = addr.getHostAddress().toString();
                        break outer;
                    }
                }
            }
        } catch (SocketException ex) {
        }
        if (ip != null) {
            return ip;
        }
        try {
            final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddr = wifiInfo.getIpAddress();
            int[] ips = new int[4];
            ips[0] = ipAddr & 0xFF;
            ips[1] = (ipAddr >>= 8) & 0xFF;
            ips[2] = (ipAddr >>= 8) & 0xFF;
            ips[3] = (ipAddr >>= 8) & 0xFF;
            ip = ips[0] + "." + ips[1] + "." + ips[2] + "." + ips[3];
        } catch (Exception ex) {
        }
        if (ip != null) {
            return ip;
        }
        try {
            final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            final DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            final int ipAddr = dhcpInfo.ipAddress;
            ip = Formatter.formatIpAddress(ipAddr);
        } catch (Exception ex2) {
        }
        if (ip != null) {
            return ip;
        }
        return null;
    }
}
