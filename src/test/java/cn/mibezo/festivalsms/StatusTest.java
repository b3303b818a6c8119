/*
 * Fills the timesend database directly through TimeSendDao, then opens the status tabs and checks
 * each tab's list, deleting pending rows through the confirm dialog. It also checks the text of
 * the help and about screens. Tab activities are built straight from their tab specs' intents
 * rather than by switching tabs.
 */
package cn.mibezo.festivalsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.mibezo.festivalsms.dao.TimeSendDao;
import cn.mibezo.festivalsms.domain.TimeSendRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** J10 and J11: the status tabs, help and about. */
@RunWith(RobolectricTestRunner.class)
public class StatusTest {

	private static void insert(TimeSendDao dao, String content, String time, String finish) {
		TimeSendRecord record = new TimeSendRecord();
		record.setContent(content);
		// Every record goes to one number, and the pending row shows this raw string.
		record.setContacts("111#");
		record.setTime(time);
		record.setFinish(finish);
		dao.insert(record);
	}

	/** Starts the activity of a tab, as the tab host would on selecting it. */
	private static <T extends Activity> T tab(TabHost tabs, String tag, Class<T> expected) {
		// getContentAsIntent returns the intent passed to setContent, here the intents
		// SendTimeShowTabActivity gave each tab.
		Intent intent = shadowOf(shadowOf(tabs).getSpecByTag(tag)).getContentAsIntent();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	@Test
	public void tabsShowPendingAndSentAndAPendingOneIsDeleted() {
		TimeSendDao dao = new TimeSendDao(RuntimeEnvironment.getApplication());
		insert(dao, "新春快乐", "2027-02-06-09:00", "no");
		insert(dao, "元宵快乐", "2027-02-20-09:00", "no");
		// Two records are pending and one is sent, so the tabs must split them by the finish flag.
		insert(dao, "情人节快乐", "2026-02-14-09:00", "yes");
		SendTimeShowTabActivity status = Robolectric.buildActivity(SendTimeShowTabActivity.class).setup().get();
		TabHost tabs = status.getTabHost();

		ListView sent = (ListView) tab(tabs, "yes", TimeSendShowYesActivity.class).findViewById(R.id.lv_time_send_finish);
		assertEquals(1, sent.getCount());
		assertEquals("情人节快乐", ((TextView) sent.getChildAt(0).findViewById(R.id.tv_content)).getText());

		ListView pending = (ListView) tab(tabs, "no", TimeSendShowActivity.class).findViewById(R.id.lv_time_send);
		// The first pending row is the first record inserted.
		assertEquals(2, pending.getCount());
		assertEquals("新春快乐", ((TextView) pending.getChildAt(0).findViewById(R.id.tv_content)).getText());
		assertEquals("111#", ((TextView) pending.getChildAt(0).findViewById(R.id.tv_contact)).getText());
		// After one is deleted, a tap on the row now first asks for that row's task.
		for (String time : new String[] { "2027-02-06-09:00", "2027-02-20-09:00" }) {
			// Always row 0: after each delete the remaining record moves up to the top.
			pending.performItemClick(pending.getChildAt(0), 0, 0);
			AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
			// The title carries the record's time, which identifies what is about to be deleted.
			assertEquals("确定删除" + time + "记录？", shadowOf(ask).getTitle().toString());
			ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Lets the delete and the list refresh posted by the confirm button run before the
			// next tap.
			ShadowLooper.idleMainLooper();
		}
		assertEquals(0, pending.getCount());
		// Both deletes reached the database, not just the list.
		assertTrue(!dao.queryAll("no").moveToFirst());
	}

	@Test
	public void helpAndAboutShowTheirText() {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		// Help's content is a single TextView, the root's first child.
		TextView text = (TextView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(text.getText().toString().contains("定时发送"));
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// About's layout root holds the title and the version line as its first two TextViews.
		ViewGroup root = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("祝福短信大全", ((TextView) root.getChildAt(0)).getText());
		assertEquals("版本 1.0", ((TextView) root.getChildAt(1)).getText());
	}
}
