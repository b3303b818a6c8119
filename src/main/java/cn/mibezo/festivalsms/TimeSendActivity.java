/*
 * Lets the user schedule a text message for a chosen minute and set of contacts. The click method
 * routes taps to four actions: editing the text in TimeSendChangeActivity (result 100 returns it),
 * picking a date and time in a dialog, adding contacts from AddContactActivity (result 200 returns
 * a parcelable list), and confirming. Confirming parses the chosen moment and rejects past times
 * or an empty contact list. It then stores a TimeSendRecord through TimeSendDao with the phone
 * numbers joined by '#' and finish set to "no", sets an AlarmManager broadcast to AlarmReceiver
 * for that moment, and offers to open SendTimeShowTabActivity. The fields date, time, saveTime,
 * sendDate and contactInfos carry the plan between these callbacks.
 */
package cn.mibezo.festivalsms;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.mibezo.festivalsms.dao.TimeSendDao;
import cn.mibezo.festivalsms.domain.ContactInfo;
import cn.mibezo.festivalsms.domain.TimeSendRecord;
import cn.mibezo.festivalsms.receive.AlarmReceiver;
import cn.mibezo.festivalsms.utils.MyToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeSendActivity extends Activity {
	private String sms;
	private TextView tv_sms;
	private LinearLayout ll_contact;
	private DatePicker datePicker;
	private TimePicker timePicker;
	private TextView tv_time_set;
	/**
	 * Null until the picker dialog sets them; the OK and refresh buttons write zero-padded forms
	 * such as 2013-03-07 and 09:05.
	 */
	private String date;
	private String time;
	private TextView tv_time;
	private Button bt_refresh;
	private SharedPreferences sp;
	/**
	 * Date and time joined by a dash, such as 2013-03-07-09:05; it is parsed in TimeSend and used
	 * as both the record time and the alarm extra.
	 */
	private String saveTime;
	private static final String TAG = "TimeSendActivity";
	private TimeSendDao timeSendDao;
	private TimeSendRecord record;
	private List<ContactInfo> contactInfos;
	Date sendDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_time_send);
		
		tv_time_set = (TextView) findViewById(R.id.tv_time_set);
		tv_sms = (TextView) findViewById(R.id.tv_sms);
		ll_contact = (LinearLayout) findViewById(R.id.ll_contact);
		contactInfos = new ArrayList<ContactInfo>();
		
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		

		sms = getIntent().getStringExtra("sms");
		tv_sms.setText(sms);
		
		// One record object is created here and filled again on each successful save.
		timeSendDao = new TimeSendDao(this);
		record = new TimeSendRecord();
		
		super.onCreate(savedInstanceState);
	}
	/**
	 * Routes taps by view id; any other id does nothing.
	 */
	public void click(View view){
		switch(view.getId()){
		case R.id.tv_sms:
			editSms();
			break;
		case R.id.ll_time:
			showDatePickerDialog();
			break;
		case R.id.add_contact:
			addContact();
			break;
		case R.id.time_send_ok:
			TimeSend();
			break;
		}
	}
	private void TimeSend() {
		// Built before the check, so when either part is null it holds "null", but the branch
		// below stops it before parsing.
		saveTime = date + "-" + time;
		if(TextUtils.isEmpty(date) || TextUtils.isEmpty(time)){
			MyToast.show(getApplicationContext(), R.drawable.ic_launcher, "未设置发送时间！！！");
		}else{
			String pattern = "yyyy-MM-dd-HH:mm";
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			try {
				// sendDate is kept as a field because startTimeSendPlan reads it for the alarm
				// trigger time.
				sendDate = format.parse(saveTime);
				// Compared to the millisecond, so picking 09:05 at 09:05:30 counts as earlier and
				// is refused.
				if(sendDate.getTime() < new Date().getTime()){
					MyToast.show(getApplicationContext(), R.drawable.ic_launcher, "不能设置更早的时间！！！");
				}else{
					// Contacts are checked only after the time is valid, so a bad time is reported
					// first.
					if(contactInfos.size() > 0){
						saveContact();
					}else{
						MyToast.show(getApplicationContext(), R.drawable.ic_launcher, "请至少选择一个联系人！！！");
					}
					
				}
			} catch (ParseException e) {
				e.printStackTrace();
				MyToast.show(getApplicationContext(), R.drawable.ic_launcher, "时间格式有误！！！");
			}
		}
		
	}
	/**
	 * After a save, offers to open the list of planned sends; that button also finishes this
	 * activity, while the other only closes the dialog.
	 */
	private void showPromptDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog dialog = builder.create();
		View view = View.inflate(getApplicationContext(), R.layout.dialog_prompt_time, null);
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
		Button show_send_time = (Button) view.findViewById(R.id.show_send_time);
		show_send_time.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TimeSendActivity.this, SendTimeShowTabActivity.class));
				finish();
				dialog.dismiss();
			}
		});
		Button show_send_time_cancle = (Button) view.findViewById(R.id.show_send_time_cancle);
		show_send_time_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
	}
	private void saveContact() {
		// Each non-empty phone is followed by '#', so phones 111 and 222 give "111#222#" and a
		// contact with no phone is skipped.
		StringBuilder sb = new StringBuilder();
		for (ContactInfo contactInfo : contactInfos) {
			String phone = contactInfo.getPhone();
			if(!TextUtils.isEmpty(phone)){
				sb.append(phone+"#");
			}
		}
	
		// When no contact has a phone, nothing is stored and no alarm is set.
		if(TextUtils.isEmpty(sb.toString())){
			MyToast.show(getApplicationContext(), R.drawable.ic_launcher, "联系号码有误！！！");
		}else{
			record.setContacts(sb.toString());
			record.setContent(sms);
			record.setTime(saveTime);
			record.setFinish("no");
			// The record is stored before the alarm is set, so it exists by the time the receiver
			// looks it up by time.
			timeSendDao.insert(record);
			startTimeSendPlan();
			showPromptDialog();
		}
		
	}
	private void startTimeSendPlan() {
		Intent intent = new Intent(this, AlarmReceiver.class);
		// The receiver sends the record saved for this time. Each minute has its own request code,
		// so an alarm set earlier for another time stays.
		intent.putExtra("time", saveTime);
		// Two plans for the same minute get the same PendingIntent, so setting the second replaces
		// the first alarm instead of adding another.
		PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(), (int) (sendDate.getTime() / 60000), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Wall-clock time that wakes the device when it fires.
		am.set(AlarmManager.RTC_WAKEUP, sendDate.getTime(), pi);
	}
	private void addContact() {
		Intent intent = new Intent(this, AddContactActivity.class);
		// Uses the same request code as editSms; onActivityResult tells the two apart by result
		// code only.
		startActivityForResult(intent, 200);
	}
	private void showDatePickerDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog dialog = builder.create();
		View view = View.inflate(getApplicationContext(), R.layout.dialog_datepicker, null);
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
		// The pickers' listeners set date and time as they move, so a cancelled dialog puts back
		// what was set before it opened.
		final String oldDate = date;
		final String oldTime = time;
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface d) {
				date = oldDate;
				time = oldTime;
			}
		});
		datePicker = (DatePicker) view.findViewById(R.id.datePicker1);
		timePicker = (TimePicker) view.findViewById(R.id.timePicker1);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		
		bt_refresh = (Button) view.findViewById(R.id.bt_refresh);
		// Shows a preview of the chosen moment without closing the dialog, using the same
		// formatting as OK.
		bt_refresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int month = datePicker.getMonth()+1;
				int dayOfMonth = datePicker.getDayOfMonth();
				// getMonth is zero-based: index 2 becomes 3 and is padded to "03", and day 7
				// becomes "07".
				date = datePicker.getYear() + "-" + (month < 10 ? "0" + month : month) + "-"
						+ (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
				Integer hour = timePicker.getCurrentHour();
				Integer minute = timePicker.getCurrentMinute();
				time = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute);
				tv_time.setText(date + "-" + time);
				
			}
		});
		
		
		
		// The listener writes unpadded values, for example index 2 and day 7 give "2013-3-7"; OK
		// and refresh overwrite date with the padded form.
		datePicker.init(2013, 1, 1, new DatePicker.OnDateChangedListener() {
			
			@Override
			public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
				date = year + "-" + (month + 1) + "-" + day;
			}
		});
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				time = hourOfDay + ":" + minute;
			}
		});
		
		Button bt_ok = (Button) view.findViewById(R.id.bt_ok);
		bt_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int month = datePicker.getMonth()+1;
				int dayOfMonth = datePicker.getDayOfMonth();
				date = datePicker.getYear() + "-" + (month < 10 ? "0" + month : month) + "-"
						+ (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth);
				
				Integer hour = timePicker.getCurrentHour();
				Integer minute = timePicker.getCurrentMinute();
				time = (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute);
				// Only this button commits the values to the screen label.
				tv_time_set.setText("计划时间："+date+"-"+time);
				dialog.dismiss();
			}
		});
		Button bt_cancle = (Button) view.findViewById(R.id.bt_cancle);
		bt_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// cancel, unlike dismiss, fires the cancel listener, so the earlier date and time
				// come back.
				dialog.cancel();
			}
		});
		
	}
	
	
	private void editSms() {
		Intent intent = new Intent(this, TimeSendChangeActivity.class);
		intent.putExtra("sms", sms);
		startActivityForResult(intent, 200);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 100 carries edited text and 200 carries chosen contacts; any other result, such
		// as a cancelled child, changes nothing.
		if(resultCode == 100){
			sms = (String) data.getExtras().get("sms");
			tv_sms.setText(sms);
		}else if(resultCode == 200 && data != null){
			
			//添加联系人信息
			ArrayList<ContactInfo> infos = data.getParcelableArrayListExtra("infos");
			
			
			Log.i(TAG, "返回来联系人的长度是"+contactInfos.size());
			//循环显示添加的联系人
			for (final ContactInfo info : infos) {
				//跳过已添加的联系人
				if(!contactInfos.contains(info)){
					contactInfos.add(info);
				}else{
					continue;
				}
				
				final View view = View.inflate(getApplicationContext(), R.layout.contact_item, null);
				TextView tv_name = (TextView) view.findViewById(R.id.name);
				TextView tv_phone = (TextView) view.findViewById(R.id.phone);
				tv_name.setText(info.getName());
				tv_phone.setText(info.getPhone());
				ll_contact.addView(view);
				// Tapping a row asks for confirmation, then removes the contact from the list and
				// its row from the layout together, so the saved phones match what is shown.
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(final View v) {
						AlertDialog.Builder builder = new AlertDialog.Builder(TimeSendActivity.this);
						builder.setTitle("确定删除？");
						builder.setMessage("确定删除"+info.getName()+"吗？");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								contactInfos.remove(info);
								ll_contact.removeView(v);
							}
						});
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						});
						builder.create().show();
					}
				});
			}
		}
		
		
		super.onActivityResult(requestCode, resultCode, data);
	}
}
