/*
 * Drives the scheduling form through Robolectric: each test opens it with a text in the "sms"
 * extra, then picks a time in its dialog, adds contacts by handing back a picker result, and
 * confirms. The first test then checks the row that TimeSendDao stores and the alarm set on
 * AlarmManager. The second checks the toasts that refuse each kind of bad input. The last two
 * register the stub contacts provider before the picker opens, then check the picker's order,
 * letter bar, checking and returned list. The helpers all need a form from openSchedule, and
 * pickTime and addContacts act only through its views and results.
 */
package cn.mibezo.festivalsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.mibezo.festivalsms.dao.TimeSendDao;
import cn.mibezo.festivalsms.domain.ContactInfo;
import cn.mibezo.festivalsms.receive.AlarmReceiver;

import com.android.providers.contacts.ContactsProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J6 and J7: scheduling a text to contacts picked from the phone. */
@RunWith(RobolectricTestRunner.class)
public class TimeSendTest {

	static TimeSendActivity openSchedule(String sms) {
		// setup() carries the activity through create, start and resume, so its views can be
		// clicked at once.
		return Robolectric.buildActivity(TimeSendActivity.class, new Intent().putExtra("sms", sms)).setup().get();
	}

	/** Picks a date and a time in the form's dialog; month is zero-based as DatePicker has it. */
	static void pickTime(TimeSendActivity schedule, int year, int month, int day, int hour, int minute) {
		// The click opens the form's time dialog, which getLatestDialog then finds as the newest
		// dialog.
		schedule.findViewById(R.id.ll_time).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.datePicker1)).updateDate(year, month, day);
		TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker1);
		timePicker.setCurrentHour(hour);
		timePicker.setCurrentMinute(minute);
		// Only bt_ok makes the picked values the form's time; the second test shows that
		// cancelling sets none.
		dialog.findViewById(R.id.bt_ok).performClick();
	}

	static void addContacts(TimeSendActivity schedule, ContactInfo... infos) {
		schedule.findViewById(R.id.add_contact).performClick();
		Intent data = new Intent().putParcelableArrayListExtra("infos", new ArrayList<ContactInfo>(Arrays.asList(infos)));
		// The picker is never run: the form's own request is taken from the queue and answered
		// with code 200 and the given list, the same code the picker returns in the third test.
		shadowOf(schedule).receiveResult(shadowOf(schedule).getNextStartedActivityForResult().intent, 200, data);
	}

	private static String toast() {
		// The app's toasts use a custom view, so the message is read from its tv_toast rather than
		// from the toast's text.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
	}

	@Test
	public void schedulesAnEditedTextForTwoContacts() throws Exception {
		TimeSendActivity schedule = openSchedule("新春快乐");
		schedule.findViewById(R.id.tv_sms).performClick();
		// peek leaves the started request queued so the edit screen can still be opened from it,
		// and the intent is kept to route that screen's result back to the form.
		Intent edit = shadowOf(schedule).peekNextStartedActivityForResult().intent;
		TimeSendChangeActivity change = Screens.next(schedule, TimeSendChangeActivity.class);
		((EditText) change.findViewById(R.id.tv_sms_change)).setText("新春快乐！");
		change.findViewById(R.id.bt_ok).performClick();
		shadowOf(schedule).receiveResult(edit, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
		assertEquals("新春快乐！", ((TextView) schedule.findViewById(R.id.tv_sms)).getText().toString());

		// Next year keeps the time in the future on whatever day the test runs.
		int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
		pickTime(schedule, year, 0, 2, 9, 5);
		// Month 0 from the DatePicker is January and shows as "01", in the form yyyy-MM-dd-HH:mm.
		String time = year + "-01-02-09:05";
		assertEquals("计划时间：" + time, ((TextView) schedule.findViewById(R.id.tv_time_set)).getText().toString());
		addContacts(schedule, new ContactInfo("张三", "111"), new ContactInfo("李四", "222"));
		schedule.findViewById(R.id.time_send_ok).performClick();

		Cursor c = new TimeSendDao(schedule).queryAll("no");
		assertTrue(c.moveToFirst());
		assertEquals("新春快乐！", c.getString(1));
		// Each number is followed by '#', the last one too, so two contacts give "111#222#".
		assertEquals("111#222#", c.getString(2));
		assertEquals(time, c.getString(3));
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) schedule.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
		// The trigger time is the stored string parsed in the local zone, so the alarm falls on
		// the whole minute 09:05.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd-HH:mm").parse(time).getTime(), alarm.triggerAtTime);
		assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		// After a save the form shows a dialog; its show_send_time button opens the list of
		// scheduled texts and finishes the form.
		ShadowDialog.getLatestDialog().findViewById(R.id.show_send_time).performClick();
		Screens.next(schedule, SendTimeShowTabActivity.class);
		assertTrue(schedule.isFinishing());
	}

	@Test
	public void refusesNoTimeAPastTimeNoContactAndNoNumber() {
		TimeSendActivity schedule = openSchedule("新春快乐");
		schedule.findViewById(R.id.time_send_ok).performClick();
		assertEquals("未设置发送时间！！！", toast());

		// A date and time changed in the dialog, then cancelled, are no time set.
		schedule.findViewById(R.id.ll_time).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.datePicker1)).updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 2);
		((TimePicker) dialog.findViewById(R.id.timePicker1)).setCurrentHour(9);
		dialog.findViewById(R.id.bt_cancle).performClick();
		// Running the main looper lets the cancel's dismissal finish before the form is tried
		// again.
		ShadowLooper.idleMainLooper();
		schedule.findViewById(R.id.time_send_ok).performClick();
		assertEquals("未设置发送时间！！！", toast());

		// Month 1 is February, so 2013-02-01 09:05 is in the past and is refused as an earlier
		// time.
		pickTime(schedule, 2013, 1, 1, 9, 5);
		schedule.findViewById(R.id.time_send_ok).performClick();
		assertEquals("不能设置更早的时间！！！", toast());

		pickTime(schedule, Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 2, 9, 5);
		schedule.findViewById(R.id.time_send_ok).performClick();
		assertEquals("请至少选择一个联系人！！！", toast());

		addContacts(schedule, new ContactInfo("张三", ""));
		schedule.findViewById(R.id.time_send_ok).performClick();
		assertEquals("联系号码有误！！！", toast());
		// None of the refused attempts left a row behind.
		assertTrue(!new TimeSendDao(schedule).queryAll("no").moveToFirst());
	}

	private static void insertContact(Context context, String name, String number, String sortKey) {
		ContentValues values = new ContentValues();
		values.put(Phone.DISPLAY_NAME, name);
		values.put(Phone.NUMBER, number);
		// The sort key is what the picker orders by and takes each row's initial from, not the
		// display name.
		values.put(Phone.SORT_KEY_PRIMARY, sortKey);
		context.getContentResolver().insert(Phone.CONTENT_URI, values);
	}

	private static AddContactActivity openPicker(TimeSendActivity schedule) throws Exception {
		schedule.findViewById(R.id.add_contact).performClick();
		final AddContactActivity picker = Screens.next(schedule, AddContactActivity.class);
		// The rows are read only after the list has an adapter, since the picker may fill it after
		// setup returns.
		Screens.settle(() -> ((ListView) picker.findViewById(R.id.listInfo)).getAdapter() != null);
		return picker;
	}

	@Test
	public void picksContactsUnderTheirInitialsAndReturnsTheCheckedOne() throws Exception {
		// The stub must be registered under the contacts authority before the picker queries it.
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		TimeSendActivity schedule = openSchedule("新春快乐");
		insertContact(schedule, "张三", "111", "zhang san");
		insertContact(schedule, "李四", "222", "li si");
		insertContact(schedule, "王五", "333", "wang wu");

		AddContactActivity picker = openPicker(schedule);
		Intent pick = shadowOf(schedule).peekNextStartedActivityForResult().intent;
		ListView list = (ListView) picker.findViewById(R.id.listInfo);
		// By sort key, "li si" < "wang wu" < "zhang san", which gives rows 李四, 王五 and 张三 under L,
		// W and Z.
		String[] names = { "李四", "王五", "张三" };
		String[] initials = { "L", "W", "Z" };
		for (int i = 0; i < 3; i++) {
			assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.text_website_name)).getText());
			assertEquals(initials[i], ((TextView) list.getChildAt(i).findViewById(R.id.text_first_char_hint)).getText());
		}

		// The letter bar holds #, L, W, Z: a touch on W jumps to 王五.
		RightCharacterListView bar = (RightCharacterListView) picker.findViewById(R.id.rightCharacterListView);
		// The bar splits its height into four equal slots for #, L, W and Z. A touch at 2.5/4 of
		// the height falls in the third slot, W, so the list selects row 1, 王五.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 2.5f / 4, 0));
		assertEquals(1, list.getSelectedItemPosition());

		list.performItemClick(list.getChildAt(0), 0, 0);
		// The check is read from a fresh adapter view, so it must live in the adapter's data and
		// not only in the clicked row.
		assertTrue(((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.cb_contact)).isChecked());
		picker.findViewById(R.id.add_contact_ok).performClick();
		assertEquals(200, shadowOf(picker).getResultCode());
		ArrayList<ContactInfo> infos = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("infos");
		assertEquals(1, infos.size());
		assertEquals("222", infos.get(0).getPhone());

		// The same contact returned twice is shown once; a tap on it, confirmed, removes it.
		LinearLayout chosen = (LinearLayout) schedule.findViewById(R.id.ll_contact);
		shadowOf(schedule).receiveResult(pick, 200, shadowOf(picker).getResultIntent());
		shadowOf(schedule).receiveResult(pick, 200, shadowOf(picker).getResultIntent());
		// Returning 李四 a second time adds no second row.
		assertEquals(1, chosen.getChildCount());
		assertEquals("李四", ((TextView) chosen.getChildAt(0).findViewById(R.id.name)).getText());
		chosen.getChildAt(0).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The removal from the confirm button runs on the main looper, so the looper is idled
		// before counting.
		ShadowLooper.idleMainLooper();
		assertEquals(0, chosen.getChildCount());

		AddContactActivity cancelled = openPicker(schedule);
		cancelled.findViewById(R.id.add_cancle).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
	}

	@Test
	public void contactsSharingInitialsOrWithoutPinyinKeepTheirOwnRows() throws Exception {
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		TimeSendActivity schedule = openSchedule("新春快乐");
		insertContact(schedule, "张三", "111", "zhang san");
		insertContact(schedule, "赵森", "222", "zhao sen");
		insertContact(schedule, "Zoé", "333", "zoe");

		AddContactActivity picker = openPicker(schedule);
		ListView list = (ListView) picker.findViewById(R.id.listInfo);
		// All three share the initial Z and sort as "zhang san" < "zhao sen" < "zoe". Each keeps
		// its own row, and Zoé, whose name has no pinyin, is kept as well.
		String[] names = { "张三", "赵森", "Zoé" };
		for (int i = 0; i < 3; i++) {
			assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.text_website_name)).getText());
		}
		list.performItemClick(list.getChildAt(0), 0, 0);
		picker.findViewById(R.id.add_contact_ok).performClick();
		ArrayList<ContactInfo> infos = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("infos");
		assertEquals(1, infos.size());
		// Checking row 0 returns only 张三's number, not the other Z contacts.
		assertEquals("111", infos.get(0).getPhone());
	}
}
