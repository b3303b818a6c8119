/*
 * Starts the launcher through the package manager's launch intent, as the home screen would. It
 * checks the date line, the two festivals, the intent a tap sends and each menu entry. NATIVE
 * graphics mode lets the decor view draw into a real bitmap, which is saved as a PNG.
 */
package cn.mibezo.festivalsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mibezo.festivalsms.domain.Festival;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** J1 and J13: the launcher, its festivals and its menu. Also the start: it draws the launcher to target/launcher.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

	static CatelogActivity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("cn.mibezo.festivalsms");
		// Confirms the manifest's launch activity is CatelogActivity before building it from that
		// same intent.
		assertEquals(CatelogActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(CatelogActivity.class, intent).setup().get();
	}

	@Test
	public void showsTodayAndTheFestivalsAndOpensOne() throws Exception {
		CatelogActivity launcher = launch();
		String date = ((TextView) launcher.findViewById(R.id.tv_date)).getText().toString();
		// Only the prefix is compared, since the weekday and lunar parts vary from day to day.
		assertTrue(date, date.startsWith(new SimpleDateFormat("yyyy年MM月dd日").format(new Date())));
		assertTrue(date, date.contains("农历"));

		GridView grid = (GridView) launcher.findViewById(R.id.gv_catelog);
		// getChildCount counts laid-out views, so both festivals must fit on screen.
		assertEquals(2, grid.getChildCount());
		assertEquals("春节", ((TextView) grid.getChildAt(0).findViewById(R.id.name)).getText());
		assertEquals("情人节", ((TextView) grid.getChildAt(1).findViewById(R.id.name)).getText());
		// A non-null drawable shows that the image name resolved to a real resource.
		assertNotNull(((ImageView) grid.getChildAt(1).findViewById(R.id.iv_logo)).getDrawable());

		View root = launcher.getWindow().getDecorView();
		// setup has laid out the window, so its width and height are nonzero.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		// Tapping the second festival sends its whole Festival; its date and data file show the
		// right entry came through.
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), started.getComponent().getClassName());
		Festival festival = (Festival) started.getSerializableExtra("festival");
		assertEquals("2027-02-14", festival.getDate());
		assertEquals("qingrenjie.txt", festival.getDataFile());
	}

	@Test
	public void menuReachesStatusSettingsHelpAndAbout() {
		CatelogActivity launcher = launch();
		Class<?>[] screens = { SendTimeShowTabActivity.class, SettingActivity.class, HelpActivity.class,
				AboutActivity.class };
		for (int i = 0; i < screens.length; i++) {
			launcher.findViewById(R.id.iv_menu).performClick();
			// Each pass opens a fresh menu dialog, and the latest one is the one just shown.
			AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
			// A null view is enough, because the click listener uses only the index.
			menu.getListView().performItemClick(null, i, 0);
			assertEquals(screens[i].getName(),
					shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
