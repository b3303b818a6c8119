/*
 * Shows the preferences defined in the setting resource and logs to standard output when the "sms"
 * key changes, or when "sms_sign" changes, printing its new value.
 */
package cn.mibezo.festivalsms;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class SettingActivity extends PreferenceActivity {
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.layout.setting);
		//设置监听
		sp = PreferenceManager.getDefaultSharedPreferences(this); 
		// Any key other than these two is ignored by the listener.
		sp.registerOnSharedPreferenceChangeListener(new SharedPreferences.OnSharedPreferenceChangeListener() {
			@Override
			public void onSharedPreferenceChanged(
					SharedPreferences sharedPreferences, String key) {
				if(key.equals("sms")){
					System.out.println("开启关闭");
				}else if(key.equals("sms_sign")){
					// Falls back to an empty string if the key has no value.
					String sms_sign = sp.getString("sms_sign", "");
					System.out.println("sms_sign内容改变了"+sms_sign);
				}
			}
		});
	}
}
