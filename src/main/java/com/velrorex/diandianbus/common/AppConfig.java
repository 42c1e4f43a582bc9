/*
 * Root folder path on external storage, with a trailing slash for appending.
 */
package com.velrorex.diandianbus.common;

import android.os.Environment;

public class AppConfig {
	public final static String SDPATH = Environment.getExternalStorageDirectory().getPath()+"/diandianbus/";//SD卡目录
}
