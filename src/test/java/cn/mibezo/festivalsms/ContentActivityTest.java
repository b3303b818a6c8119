/*
 * Tests the festival screen reached the way a user reaches it: launching, tapping the first
 * festival, then waiting for its texts to load. It checks the intro line, the ten shown rows and
 * their length notes, refresh and home, an empty data file, the lunar date format, and each popup
 * action on the tapped row. CHUNJIE holds the texts the rows may show.
 */
package cn.mibezo.festivalsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.mibezo.festivalsms.domain.Festival;
import cn.mibezo.festivalsms.utils.ChinaDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J2 to J5 and the popup's 定时: a festival's texts, as the launcher opens them. */
@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {
	private static final List<String> CHUNJIE = Arrays.asList("新春快乐，万事如意！", "祝你新年大吉，身体健康，阖家幸福！",
			"爆竹声声辞旧岁，瑞雪飘飘迎新春。愿你新的一年里，事业蒸蒸日上，生活红红火火，心情天天舒畅，好运年年相伴，所有的心愿都能一一实现，祝你春节快乐！",
			"过年好！愿你来年财源滚滚，笑口常开。");

	static ContentActivity openChunjie() throws Exception {
		CatelogActivity launcher = LauncherTest.launch();
		GridView grid = (GridView) launcher.findViewById(R.id.gv_catelog);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		final ContentActivity content = Screens.next(launcher, ContentActivity.class);
		// Texts load off the main thread, so the list has no adapter until the load posts back.
		Screens.settle(() -> ((ListView) content.findViewById(R.id.lv_list)).getAdapter() != null);
		return content;
	}

	private static List<String> shown(ListView list) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView builds each row afresh, so rows beyond the visible ones are read too.
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_content)).getText().toString());
		}
		return texts;
	}

	@Test
	public void showsIntroAndTenTextsWithTheirPartsRefreshesAndGoesHome() throws Exception {
		ContentActivity content = openChunjie();
		String intro = ((TextView) content.findViewById(R.id.tv_intro)).getText().toString();
		assertTrue(intro, intro.startsWith("2027年02月06日 Saturday 农历2026丙午年腊月"));

		ListView list = (ListView) content.findViewById(R.id.lv_list);
		List<String> first = shown(list);
		// Ten rows are drawn from four texts, so some repeat.
		assertEquals(10, first.size());
		assertTrue(CHUNJIE.containsAll(first));
		for (int i = 0; i < 10; i++) {
			int len = first.get(i).length();
			// Worked case: a 71-character text gives "分2条发送" and a 70-character one gives "分1条发送".
			String parts = len > 70 ? "2" : "1";
			assertEquals("普通短信70字，本短信" + len + "字，分" + parts + "条发送",
					((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_len)).getText());
		}

		content.findViewById(R.id.btn_refresh).performClick();
		List<String> again = shown(list);
		assertTrue(CHUNJIE.containsAll(again));
		// Refresh reloads the rows, so the new list must differ from the first; the same ten again
		// would fail this check.
		assertNotEquals(first, again);

		content.findViewById(R.id.btn_home).performClick();
		// Home closes the screen rather than starting another.
		assertTrue(content.isFinishing());
	}

	@Test
	public void aFestivalWithNoTextsShowsNoRows() throws Exception {
		Festival festival = new Festival();
		festival.setDate("2027-02-06");
		// There is no such asset, so ContentsProvider returns an empty list; the screen must still
		// set an adapter, with no rows.
		festival.setDataFile("none.txt");
		ContentActivity content = Robolectric.buildActivity(ContentActivity.class,
				new Intent().putExtra("festival", festival)).setup().get();
		final ListView list = (ListView) content.findViewById(R.id.lv_list);
		Screens.settle(() -> list.getAdapter() != null);
		assertEquals(0, list.getCount());
	}

	@Test
	public void lunarDateOfADay() throws Exception {
		assertEquals("2013年02月10日 Sunday 农历2013癸巳年正月初一",
				ChinaDate.today(new SimpleDateFormat("yyyy-MM-dd").parse("2013-02-10")));
	}

	/** Taps row 'row' and the popup's entry 'entry'; returns the tapped text. */
	private static String tap(ContentActivity content, int row, int entry) {
		ListView list = (ListView) content.findViewById(R.id.lv_list);
		// Tapping a row opens a popup; the application shadow records the latest popup.
		list.performItemClick(list.getChildAt(row), row, 0);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(entry).performClick();
		// Each entry dismisses the popup after acting.
		assertTrue(!popup.isShowing());
		// Read after the tap, so the returned text is the one the entry acted on.
		return ((TextView) list.getChildAt(row).findViewById(R.id.tv_content)).getText().toString();
	}

	@Test
	public void popupSendsSharesCopiesAndSchedulesTheTappedText() throws Exception {
		ContentActivity content = openChunjie();
		// Rows 0 and 1 are both tried, so each action must use the tapped row, not a fixed one.
		for (int row = 0; row < 2; row++) {
			String text = tap(content, row, R.id.send);
			Intent send = shadowOf(content).getNextStartedActivity();
			assertEquals(Intent.ACTION_SENDTO, send.getAction());
			// There is no recipient: the number is left to the messaging app.
			assertEquals("smsto:", send.getDataString());
			assertEquals(text, send.getStringExtra("sms_body"));

			text = tap(content, row, R.id.share);
			Intent share = shadowOf(content).getNextStartedActivity();
			assertEquals(Intent.ACTION_SEND, share.getAction());
			assertEquals("text/plain", share.getType());
			assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));

			text = tap(content, row, R.id.copy);
			ClipboardManager clipboard = (ClipboardManager) content.getSystemService(Context.CLIPBOARD_SERVICE);
			assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
			assertEquals("已复制内容到剪切板！！",
					((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText());

			text = tap(content, row, R.id.time);
			TimeSendActivity schedule = Screens.next(content, TimeSendActivity.class);
			// The schedule screen opens with the tapped text already in place.
			assertEquals(text, ((TextView) schedule.findViewById(R.id.tv_sms)).getText().toString());
		}
	}
}
