package cn.mibezo.festivalsms.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.SmsManager;

import cn.mibezo.festivalsms.dao.TimeSendDao;
import cn.mibezo.festivalsms.domain.TimeSendRecord;

import java.util.ArrayList;

/**
 * 定时发送短信
 */
public class TimeSendService extends Service {

	private TimeSendDao dao;
	private TimeSendRecord record;
	private AlarmReceiver receiver;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported. The service is only started.
		return null;
	}
	
	@Override
	public void onCreate() {
		dao = new TimeSendDao(getApplicationContext());
		// Uses the newest record.
		record = dao.getRecord();
		receiver = new AlarmReceiver();

		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.mibezo.festivalsms");
		// This receiver does nothing when the action arrives.
		registerReceiver(receiver, filter);

		// Sends as soon as the service is created, with no waiting for an alarm. The record's
		// status is not updated here. With no record saved, nothing is sent.
		if (record.getContacts() != null) {
			SendSms();
		}

		super.onCreate();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	/*
	 * 发送短信
	 */
	private void SendSms() {
		SmsManager smsManager = SmsManager.getDefault();

		String phones = record.getContacts();
		String content = record.getContent();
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
	}

	private class AlarmReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

		}

	}

}
