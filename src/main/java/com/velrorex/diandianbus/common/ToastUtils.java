/*
 * Shows short or custom-length toasts, doing nothing when the context is missing or the message is
 * null; the resource-id overload also ignores ids of zero or below.
 */
package com.velrorex.diandianbus.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Description:Toast工具类
 */

public class ToastUtils {

    public static void message(Context cont, String msg) {
        if (cont == null || msg == null)
            return;
        Toast.makeText(cont, msg, Toast.LENGTH_SHORT).show();
    }

    public static void message(Context cont, int msg) {
        if (cont == null || msg <= 0)
            return;
        Toast.makeText(cont, msg, Toast.LENGTH_SHORT).show();
    }

    public static void message(Context cont, String msg, int time) {
        if (cont == null || msg == null)
            return;
        Toast.makeText(cont, msg, time).show();
    }
}
