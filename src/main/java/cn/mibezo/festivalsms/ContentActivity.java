/*
 * Shows one festival's texts and lets the user act on one of them. onCreate places an ad banner
 * and shows the festival's date as converted by ChinaDate. It then loads every text from the
 * festival's data file behind a spinner dialog and draws a random batch of len texts into
 * tempList. MyAdapter lists that batch with the number of 70-character parts each text needs, and
 * the refresh button draws a new batch. Tapping a row stores its text in sms and opens a popup
 * whose send, share, timed-send and copy actions all use sms and then close the popup.
 */
package cn.mibezo.festivalsms;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.mibezo.festivalsms.domain.Festival;
import cn.mibezo.festivalsms.provider.ContentsProvider;
import cn.mibezo.festivalsms.utils.ChinaDate;
import cn.mibezo.festivalsms.utils.DensityUtil;
import cn.mibezo.festivalsms.utils.MyAsyncTask;
import cn.mibezo.festivalsms.utils.MyToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import net.youmi.android.AdManager;
import net.youmi.android.AdView;

public class ContentActivity extends Activity implements View.OnClickListener {
	// 选中的位置的内容
	private String sms;
	private Festival festival;
	private MyAdapter adapter;
	// 所有的里面的内容
	private List<String> contents;
	/**
	 * Current batch drawn from contents; the list shows it and row taps read from it.
	 */
	private List<String> tempList;
	private TextView tv_intro;
	private ListView lv_list;
	/**
	 * Number of texts drawn for each batch. MyAdapter.getCount reports how many were drawn, which
	 * is none when the festival has no texts.
	 */
	private int len = 10;
	private TextView tv_send;
	private TextView tv_share;
	private TextView tv_time;
	private TextView tv_copy;
	private PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.content);
		
		AdManager.init(this, "YOUR_APP_ID", "YOUR_APP_SECRET", 30, false);
		LinearLayout adViewLayout = (LinearLayout) findViewById(R.id.adViewLayout);

		// 实例化广告条
		AdView adView = new AdView(this);

		// 将广告条加入到布局中
		adViewLayout.addView(adView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// 获取传递过来的节日的信息
		festival = (Festival) getIntent().getExtras().get("festival");

		tv_intro = (TextView) findViewById(R.id.tv_intro);
		lv_list = (ListView) findViewById(R.id.lv_list);

		tempList = new ArrayList<String>();

		// 设置介绍信息

		String intro = getIntro(festival);
		// getIntro returns null when the festival date cannot be parsed, and the intro then keeps
		// its layout text.
		if (intro != null) {
			tv_intro.setText(intro);
		}

		new MyAsyncTask() {
			ProgressDialog pd;

			@Override
			public void onPreExecute() {
				pd = new ProgressDialog(ContentActivity.this);
				pd.setTitle("提示");
				pd.setMessage("正在加载数据...");
				pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pd.show();

			}

			@Override
			public void onPostExecute() {
				pd.dismiss();
				// 显示出数据
				adapter = new MyAdapter();
				lv_list.setAdapter(adapter);
			}

			@Override
			public void doInBackground() {
				// Loads all texts for the festival's data file, then draws the first batch before
				// onPostExecute creates the adapter.
				contents = ContentsProvider.getContent(
						getApplicationContext(), festival.getDataFile());
				System.out.println("返回的内容长度" + contents.size());
				getData();

			}
		}.execute();
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				closePop();
				if (position >= len) {
					// Positions of len or more wrap around, so position 13 reads entry 3.
					int p = position % len;
					sms = tempList.get(p);

				} else {
					sms = tempList.get(position);
				}
				initPopup(parent, view);
			}
		});
		lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			// The popup sits at fixed window coordinates taken from the row, so any scroll closes
			// it rather than leaving it beside a row that has moved.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				closePop();
			}
		});

		super.onCreate(savedInstanceState);
	}

	/**
	 * 初始化popupwindow
	 */
	private void initPopup(AdapterView<?> parent, View view) {
		// 加载布局
		View popview = View.inflate(getApplicationContext(), R.layout.popup,
				null);
		popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// Anchors the popup at the tapped row's position in the window, offset 50 dp right and 55
		// dp down, converted to pixels by DensityUtil.dip2px.
		int[] location = new int[2];
		view.getLocationInWindow(location);
		popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.LEFT, location[0]
				+ DensityUtil.dip2px(getApplicationContext(), 50), location[1]
				+ DensityUtil.dip2px(getApplicationContext(), 55));
		// All four actions are routed to this activity's onClick, which acts on sms and closes the
		// popup.
		tv_send = (TextView) popview.findViewById(R.id.send);
		tv_send.setOnClickListener(this);
		tv_share = (TextView) popview.findViewById(R.id.share);
		tv_share.setOnClickListener(this);
		tv_time = (TextView) popview.findViewById(R.id.time);
		tv_time.setOnClickListener(this);
		tv_copy = (TextView) popview.findViewById(R.id.copy);
		tv_copy.setOnClickListener(this);
	}

	/**
	 * 关闭popupwindow
	 */
	private void closePop() {
		// Only a showing popup is dismissed and forgotten; with none showing this does nothing.
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
			}
		}
	}

	/**
	 * 获取数据，如果当前数据为空，则只保存；如果当前数据不为空，则清空数据，再保存
	 */
	private void getData() {

		// Draws len texts at random with replacement, so a batch can repeat a text; when contents
		// is empty the batch stays empty and the list shows no rows.
		if (tempList.size() != 0) {
			tempList.clear();
		}

		for (int i = 0; i < len; i++) {
			if (contents.size() > 0) {
				String content = contents.get(new Random()
						.nextInt(contents.size()));
				tempList.add(content);
			}
		}
	}

	/**
	 * 获取介绍信息
	 */
	private String getIntro(Festival f) {
		// The festival date is expected as yyyy-MM-dd; on a parse failure the error is printed and
		// null is returned.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date;
		String ch = null;
		try {
			date = sdf.parse(f.getDate());
			ch = ChinaDate.today(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ch;
	}

	public void click(View view) {
		switch (view.getId()) {
		case R.id.btn_home:
			finish();
			break;
		// Refresh redraws the batch into the same tempList and notifies the adapter, so the list
		// updates in place.
		case R.id.btn_refresh:
			getData();
			adapter.notifyDataSetChanged();
			break;

		}
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return tempList.size();
		}

		@Override
		public Object getItem(int position) {
			// No item object is exposed; row taps read tempList directly instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			String root = null;
			if (position >= len) {
				int p = position % len;
				root = tempList.get(p);

			} else {
				root = tempList.get(position);
			}
			View view;
			ViewHodler hodler;
			// 复用已有的条目
			if (convertView != null) {
				view = convertView;
				hodler = (ViewHodler) view.getTag();
			} else {
				view = View.inflate(getApplicationContext(),
						R.layout.content_item, null);
				hodler = new ViewHodler();
				hodler.tv_content = (TextView) view
						.findViewById(R.id.tv_content);
				hodler.tv_len = (TextView) view.findViewById(R.id.tv_len);
				view.setTag(hodler);
			}

			hodler.tv_content.setText(root);

			// Number of 70-character SMS parts, rounded up: 150 characters gives 2 with a
			// remainder, so 3 parts, while 140 gives exactly 2.
			int num = 0;
			if (root.length() % 70 == 0) {
				num = root.length() / 70;
			} else {
				num = root.length() / 70 + 1;
			}
			hodler.tv_len.setText("普通短信70字，本短信" + root.length() + "字，分" + num
					+ "条发送");

			return view;
		}
	}

	class ViewHodler {
		private TextView tv_content;
		private TextView tv_len;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send:
			sendSMS(sms);
			closePop();
			break;
		case R.id.share:
			shareSMS();
			closePop();
			break;
		case R.id.time:
			time_send();
			closePop();
			break;
		case R.id.copy:
			copySMS();
			closePop();
			break;
		}
	}

	private void time_send() {
		Intent intent = new Intent(this, TimeSendActivity.class);
		intent.putExtra("sms", sms);
		startActivity(intent);
	}

	/**
	 * 复制短信
	 */
	@SuppressWarnings("deprecation")
	private void copySMS() {
		ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		clipboardManager.setText(sms);
		MyToast.show(getApplicationContext(), R.drawable.ic_launcher,
				"已复制内容到剪切板！！");
	}

	/**
	 * 分享短信
	 */
	private void shareSMS() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType("text/plain");

		intent.putExtra(Intent.EXTRA_TEXT, sms);
		intent.putExtra(Intent.EXTRA_SUBJECT, "祝福短信大全 推荐短信");
		startActivity(intent);
	}

	/**
	 * 发送短信
	 */
	private void sendSMS(String msg) {
		// An smsto: URI with no number opens a compose screen where the user picks the recipient,
		// and sms_body prefills the message.
		Uri parse = Uri.parse("smsto:");
		Intent intent = new Intent(Intent.ACTION_SENDTO, parse);
		intent.putExtra("sms_body", msg);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// Dismisses any showing popup so it does not outlive the activity's window.
		closePop();
		super.onDestroy();
	}
}
