package com.velrorex.diandianbus.common;

import android.app.Application;

/**
 * 全局应用程序类：供各处获取系统服务
 */
public class AppApplication extends Application {
    private static AppApplication instance;

    /**
     * 获取运行中的应用实例
     */
    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
