/*
 * Shows today's date with its lunar date and a grid of festivals read from CateProvider. Tapping a
 * festival opens ContentActivity with that Festival as the "festival" extra. The festivals field
 * is filled once in onCreate and shared with the grid's click listener, which looks up the tapped
 * position in it. The menu image opens a dialog whose entries start the status, settings, help or
 * about screen.
 */
package cn.mibezo.festivalsms;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.mibezo.festivalsms.domain.Festival;
import cn.mibezo.festivalsms.provider.CateProvider;
import cn.mibezo.festivalsms.utils.ChinaDate;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 启动界面：今天的日期和节日列表，点击节日显示它的短信
 */
public class CatelogActivity extends Activity {
	/**
	 * Kept in the same order as the adapter's rows, so a grid position indexes straight into it.
	 */
	private List<Festival> festivals;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_catelog);
		((TextView) findViewById(R.id.tv_date)).setText(ChinaDate.today(new Date()));

		festivals = CateProvider.getFestivalCate(this);
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (Festival festival : festivals) {
			Map<String, Object> item = new HashMap<String, Object>();
			// getIdentifier turns the drawable name into a resource id, which SimpleAdapter binds
			// to the ImageView; a name with no drawable gives 0.
			item.put("img", getResources().getIdentifier(festival.getImgName(), "drawable", getPackageName()));
			item.put("name", festival.getName());
			data.add(item);
		}
		GridView gv_catelog = (GridView) findViewById(R.id.gv_catelog);
		gv_catelog.setAdapter(new SimpleAdapter(this, data, R.layout.catelog_item,
				new String[] { "img", "name" }, new int[] { R.id.iv_logo, R.id.name }));
		gv_catelog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(CatelogActivity.this, ContentActivity.class);
				// Festival is Serializable, so the whole object travels in the intent.
				intent.putExtra("festival", festivals.get(position));
				startActivity(intent);
			}
		});
	}

	public void click(View view) {
		switch (view.getId()) {
		case R.id.iv_menu:
			// 菜单：发送状态、设置、帮助、关于
			final Class<?>[] screens = { SendTimeShowTabActivity.class, SettingActivity.class,
					HelpActivity.class, AboutActivity.class };
			// Labels and screens are matched by index: entry which starts screens[which], so both
			// arrays must keep the same order.
			new AlertDialog.Builder(this).setItems(new String[] { "发送状态", "设置", "帮助", "关于" },
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(CatelogActivity.this, screens[which]));
						}
					}).show();
			break;
		}
	}
}
