/*
 * Hosts two tabs, each running its own activity: the pending list under tag "no" and the sent list
 * under tag "yes". The tests look the tabs up by these tags.
 */
package cn.mibezo.festivalsms;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

/**
 * 定时短信的发送状态：未发送和已发送两个标签
 */
@SuppressWarnings("deprecation")
public class SendTimeShowTabActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("no").setIndicator("未发送")
				.setContent(new Intent(this, TimeSendShowActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("yes").setIndicator("已发送")
				.setContent(new Intent(this, TimeSendShowYesActivity.class)));
	}
}
