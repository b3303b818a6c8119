/*
 * Drives scheduling end to end in Robolectric. Each test schedules texts through the schedule
 * screen, fires the alarm manager's next alarm, and checks what SentTexts recorded and what the
 * DAO holds. SentTexts is static and shared, so setUp clears it before every test. The helpers
 * take year, month (0 for January), day, hour and minute, and always add the same two numbers, 111
 * and 222, so each send expects one entry per number.
 */
package cn.mibezo.festivalsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;

import com.android.internal.telephony.ISms;

import cn.mibezo.festivalsms.dao.TimeSendDao;
import cn.mibezo.festivalsms.domain.ContactInfo;
import cn.mibezo.festivalsms.domain.TimeSendRecord;
import cn.mibezo.festivalsms.service.TimeSendService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** J8, J9 and J12: the settings, the scheduled send when the alarm fires, and the send service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AlarmSendTest.SentTexts.class)
public class AlarmSendTest {

	/** Keeps every text sent, where Robolectric keeps only the last. */
	@Implements(SmsManager.class)
	public static class SentTexts extends ShadowSmsManager {
		/**
		 * Each entry is "destination:text", in send order.
		 */
		static final List<String> sent = new ArrayList<String>();

		/** A new manager each time: the default one, made in an earlier test, keeps the plain shadow. */
		@Implementation
		protected static SmsManager getDefault() {
			// The second argument is the subscription id passed to the constructor.
			return ReflectionHelpers.callConstructor(SmsManager.class,
					ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()), ClassParameter.from(int.class, 1));
		}

		@Implementation
		protected void sendTextMessage(String destination, String scAddress, String text, PendingIntent sentIntent,
				PendingIntent deliveryIntent) {
			sent.add(destination + ":" + text);
		}
	}

	@Before
	public void setUp() {
		SentTexts.sent.clear();
		// Registers a deep proxy of ISms under "isms", so any service lookup the SMS path makes
		// finds a binder whose methods return default or proxy values.
		ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createDeepProxy(ISms.class));
	}

	/**
	 * Next year, so every scheduled day lies in the future whenever the tests run.
	 */
	private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;

	/** Schedules the text for 09:05 on the given day of next January, to 111 and 222. */
	private static AlarmManager schedule(String text, int day) {
		TimeSendActivity schedule = TimeSendTest.openSchedule(text);
		TimeSendTest.pickTime(schedule, YEAR, 0, day, 9, 5);
		TimeSendTest.addContacts(schedule, new ContactInfo("张三", "111"), new ContactInfo("李四", "222"));
		schedule.findViewById(R.id.time_send_ok).performClick();
		// All schedules share the application's alarm manager, so the returned one sees every
		// alarm set so far.
		return (AlarmManager) schedule.getSystemService(Context.ALARM_SERVICE);
	}

	private static void fireNext(AlarmManager am) {
		// Fires the earliest pending alarm, then runs the main looper so the broadcast and any
		// work it posts finish before the asserts.
		shadowOf(am).fireAlarm(shadowOf(am).peekNextScheduledAlarm());
		ShadowLooper.idleMainLooper();
	}

	private static void scheduleAndFire(String text) {
		fireNext(schedule(text, 2));
	}

	@Test
	public void settingsStoreTheSignatureWhereTheAlarmReadsIt() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		((CheckBoxPreference) settings.findPreference("sms")).setChecked(true);
		((EditTextPreference) settings.findPreference("sms_sign")).setText("——小明");
		assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("sms", false));

		scheduleAndFire("新春快乐");
		assertEquals(Arrays.asList("111:新春快乐——小明", "222:新春快乐——小明"), SentTexts.sent);
		// The record is now found only under "yes": firing moved it out of the pending set.
		assertTrue(new TimeSendDao(settings).queryAll("yes").moveToFirst());
		assertTrue(!new TimeSendDao(settings).queryAll("no").moveToFirst());
	}

	@Test
	public void aTextOverSeventyCharactersGoesInPartsAndTheSignatureOnlyWhenOn() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("sms_sign", "——小明").commit();
		String text = "玫瑰代表我的心意，巧克力说出我的甜蜜，短信送去我的思念。在这个浪漫的日子里，只想轻轻告诉你：遇见你是我最美的幸运，愿我们的爱像今天一样甜，一直到永远。";
		scheduleAndFire(text);
		// The sign is stored but "sms" stays off, so no signature is added. The text is over 70
		// characters, so each number gets two parts: 2 numbers times 2 parts gives 4 sends.
		assertEquals(4, SentTexts.sent.size());
		// substring(4) drops the "111:" prefix, leaving the first part's text.
		String first = SentTexts.sent.get(0).substring(4);
		assertTrue(first.length() <= 70);
		assertEquals("111:" + first, SentTexts.sent.get(0));
		// The second part is exactly the rest of the text, so the split neither loses nor repeats
		// anything.
		assertEquals("111:" + text.substring(first.length()), SentTexts.sent.get(1));
		assertEquals("222:" + first, SentTexts.sent.get(2));
	}

	@Test
	public void eachAlarmSendsTheTextDueAtItsTimeAndNoneOnceItIsDeleted() {
		AlarmManager am = schedule("新年快乐", 2);
		schedule("元宵快乐", 3);
		fireNext(am);
		assertEquals(Arrays.asList("111:新年快乐", "222:新年快乐"), SentTexts.sent);
		SentTexts.sent.clear();
		// Records are keyed by their time as year-MM-dd-HH:mm, so this removes the day-3 schedule
		// before its alarm fires.
		new TimeSendDao(RuntimeEnvironment.getApplication()).delete(YEAR + "-01-03-09:05");
		fireNext(am);
		// The second alarm still fires, but with its record gone it sends nothing.
		assertEquals(0, SentTexts.sent.size());
	}

	@Test
	public void theServiceSendsTheNewestRecordWhenStarted() {
		TimeSendRecord record = new TimeSendRecord();
		record.setContent("情人节快乐");
		// The numbers end with '#', and the trailing one yields no empty third recipient, as the
		// two sends below show.
		record.setContacts("333#444#");
		record.setTime("2027-02-14-09:00");
		record.setFinish("no");
		new TimeSendDao(RuntimeEnvironment.getApplication()).insert(record);
		Robolectric.buildService(TimeSendService.class).create();
		assertEquals(Arrays.asList("333:情人节快乐", "444:情人节快乐"), SentTexts.sent);
	}
}
