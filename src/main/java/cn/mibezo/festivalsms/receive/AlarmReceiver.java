package cn.mibezo.festivalsms.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.util.Log;

import cn.mibezo.festivalsms.dao.TimeSendDao;
import cn.mibezo.festivalsms.domain.TimeSendRecord;

import java.util.ArrayList;

public class AlarmReceiver extends BroadcastReceiver {
	private TimeSendDao  dao;
	private TimeSendRecord record;
	private static final String TAG = "AlarmReceiver";
	private SharedPreferences sp;
	private String smsSign;
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(TAG, "发送短信通知");
		dao = new TimeSendDao(context);
		// Sends the record saved for the time of the alarm that fired.
		record = dao.getRecord(intent.getStringExtra("time"));
		
		// SettingActivity stores "sms" and "sms_sign" in the default shared preferences.
		sp = PreferenceManager.getDefaultSharedPreferences(context);
		// A task deleted before its alarm leaves no record, and nothing is sent.
		if (record.getContacts() != null) {
			sendSms();
		}
}
	
	
	private void sendSms() {
		SmsManager smsManager = SmsManager.getDefault();
		
		String phones = record.getContacts();
		// The signature is appended only when the "sms" preference is on. Example: content "Happy"
		// with sign "[sig]" sends "Happy[sig]".
		if(sp.getBoolean("sms", false)){
		 smsSign = sp.getString("sms_sign", "");
		} else {
		 smsSign = "";
		}
		String content = record.getContent()+smsSign;
		// 对字符串进行处理，因为收信人最后面有一个#
			String[] contacts = phones.split("\\#");
			for (String phone : contacts) {
				// 开始进行发送
				if (content.length() > 70) {
					// 如果超过70就要进行分条
					ArrayList<String> msgs = smsManager.divideMessage(content);
					for (String msg : msgs) {
						if (msg != null) {
							smsManager.sendTextMessage(phone, null,msg, null,null);
						} 
					}
				} else {
					
					smsManager.sendTextMessage(phone, null, content, null, null);

				}
			

		}
			// Marked sent only after sends are issued for every number. Delivery is not checked.
			dao.update("yes", record.getTime());
	}
	
}
