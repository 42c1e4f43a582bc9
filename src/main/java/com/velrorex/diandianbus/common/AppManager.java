package com.velrorex.diandianbus.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity管理类：用于退出应用程序
 */
public class AppManager {
    private static AppManager instance;
    private List<Activity> activityList = new ArrayList<Activity>();

    private AppManager() {
    }

    /**
     * 获取唯一实例
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 登记Activity
     */
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 移除Activity
     */
    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 退出应用程序：结束所有Activity
     */
    public void App_Exit() {
        for (Activity activity : new ArrayList<Activity>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }
}
