package com.velrorex.diandianbus.common;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 判断字符串是否为空（null或长度为0）
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
