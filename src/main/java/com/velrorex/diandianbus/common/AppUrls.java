/*
 * Builds the server addresses the app calls; only the service root and the crash endpoint switch
 * on bDev, while the line list and the update check always use fixed addresses.
 */
package com.velrorex.diandianbus.common;

public class AppUrls {
    public static boolean bDev = false;

    public static String url_root() {
        return bDev ? "http://192.168.10.100/busapp/public/?service="
                : "http://www.busapp.example/public/?service=";
    }

    public static String crash_error() {
        return url_root().concat("Crash.error");
    }

    public static String list_line() {
        return "http://www.busapp.example/bus_mobile/index.php?c=mobile&a=list";
    }

    public static String check_update() {
        return "http://www.busapp.example/public/?service=CheckUpdate.android";
    }
}
