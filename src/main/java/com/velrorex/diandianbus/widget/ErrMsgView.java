/*
 * Shows an error panel: a message plus either a refresh button or a network-settings button. The
 * constructor inflates its layout and wires the settings button to open the system settings
 * screen. SetMsgText then sets the text and picks which button appears. The refresh button gets no
 * listener here, so callers attach one through the public refreshBt field.
 */
package com.velrorex.diandianbus.widget;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrorex.diandianbus.R;

public class ErrMsgView extends LinearLayout {
	public TextView tv_msg;
	public ImageView refreshBt;
	public ImageView netSetBt;
	public ErrMsgView(Context context) {
		this(context,null);
	}
	
	public ErrMsgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attaching to this view (true) makes the layout's views its children, which the
		// findViewById calls below depend on.
		LayoutInflater.from(context).inflate(R.layout.view_err_layout, this,true);
		tv_msg = findViewById(R.id.tv_msg);
		refreshBt = findViewById(R.id.read_errmsg_refresh);
		netSetBt = findViewById(R.id.read_net_setting);
		netSetBt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent("/"); 
                 ComponentName comp = new ComponentName("com.android.settings", 
                        "com.android.settings.WirelessSettings"); 
                    mIntent.setComponent(comp); 
                    mIntent.setAction("android.intent.action.VIEW"); 
                    // Above SDK 10 this opens the general settings screen, otherwise the wireless
                    // settings screen. The cast requires the view's context to be an Activity, or
                    // it throws ClassCastException.
                    if (Build.VERSION.SDK_INT>10) {
                    	((Activity)getContext()).startActivity(new Intent(
                    			android.provider.Settings.ACTION_SETTINGS));
					}else {
						((Activity)getContext()).startActivity(new Intent(
				                android.provider.Settings.ACTION_WIRELESS_SETTINGS)); 
					}
			}
		});
	}
	public void SetMsgText(String msg,boolean refreshbt){
		tv_msg.setText(msg);
		// Exactly one button is shown: true shows refresh, false shows network settings, and GONE
		// frees the hidden one's space.
		if (refreshbt) {
			netSetBt.setVisibility(View.GONE);
			refreshBt.setVisibility(View.VISIBLE);
		}else {
			netSetBt.setVisibility(View.VISIBLE);
			refreshBt.setVisibility(View.GONE);
		}
	}
}
