package com.velrorex.diandianbus.ui;

import android.app.Activity;
import android.os.Bundle;

import com.velrorex.diandianbus.common.AppManager;

/**
 * Activity基类：在AppManager中登记存活的Activity
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
