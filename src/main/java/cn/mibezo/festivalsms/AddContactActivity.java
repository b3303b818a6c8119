/*
 * Lets the user pick contacts from a list keyed by pinyin initials and returns the picked ones to
 * the caller. onCreate shows a progress dialog while ContactInfoProvider loads every contact. Once
 * loading ends, initData builds a key per name and the letters for the side strip, and a
 * ListAdapter is set over those keys. The side strip and the list's scroll listener both drive a
 * floating letter hint that was added to the window manager; the hint is hidden half a second
 * after scrolling stops. Tapping a row toggles that contact's check flag, and the OK button
 * returns all checked contacts under "infos".
 */
package cn.mibezo.festivalsms;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.mibezo.festivalsms.domain.ContactInfo;
import cn.mibezo.festivalsms.provider.ContactInfoProvider;
import cn.mibezo.festivalsms.utils.MyAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class AddContactActivity extends Activity implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	/**
	 * Adapter for the contact rows; it is created only once loading has finished.
	 */
	private ListAdapter listAdapter;

	private TextView txtOverlay;

	private WindowManager windowManager;

	private DisapearThread disapearThread;

	private Handler handler;

	/**
	 * Last scroll state reported by the list; DisapearThread reads it to decide whether the hint
	 * may be hidden.
	 */
	private int scrollState;

	private ListView listInfo;

	private RightCharacterListView rListView;

	private List<String> contactNames;

	/**
	 * Maps each key, the pinyin initials followed by the name so that names sharing initials keep
	 * their own key, to the contact name. The adapter uses it to turn list keys back into names.
	 */
	private Map<String, String> map;

	/**
	 * Row keys in the order the contacts were loaded; the adapter shows them, and the scroll and
	 * letter handlers index into this same list.
	 */
	private List<String> contact_pinyin;

	/**
	 * Letters for the side strip: "#" first, then each distinct uppercase initial in the order it
	 * is first met.
	 */
	private List<String> first_py;
	// 所有的联系人信息
	private List<ContactInfo> contactInfos;

	private List<ContactInfo> infos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_contact);
		// 初始化布局文件
		listInfo = (ListView) findViewById(R.id.listInfo);
		// 右边自定义的字母索引控件
		rListView = (RightCharacterListView) findViewById(R.id.rightCharacterListView);

		handler = new Handler();
		disapearThread = new DisapearThread();
		initOverLayText();

		contactNames = new ArrayList<String>();
		contact_pinyin = new ArrayList<String>();
		first_py = new ArrayList<String>();
		first_py.add("#");
		map = new HashMap<String, String>();

		// The provider first reports the total, which becomes the dialog's maximum, and then
		// progress values that move the bar.
		new MyAsyncTask() {

			private ProgressDialog pd;

			@Override
			public void onPreExecute() {
				pd = new ProgressDialog(AddContactActivity.this);
				pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				pd.setMessage("正在加载联系人");
				pd.show();
			}

			@Override
			public void onPostExecute() {
				pd.dismiss();
				// initData must run before the strip and adapter are set up, because it fills
				// first_py, contact_pinyin and map, which they are given.
				initData();
				rListView.setLetters(first_py);
				listAdapter = new ListAdapter(AddContactActivity.this,
						contact_pinyin, AddContactActivity.this, map,
						contactInfos);
				listInfo.setAdapter(listAdapter);
				rListView
						.setOnTouchingLetterChangedListener(new LetterListViewListener());
				listInfo.setOnScrollListener(AddContactActivity.this);
				listInfo.setOnItemClickListener(AddContactActivity.this);
			}

			@Override
			public void doInBackground() {
				// Sets contactInfos, which initData reads once the task completes.
				contactInfos = ContactInfoProvider
						.getContactInfos(getApplicationContext(),
								new ContactInfoProvider.IGetContactInfo() {
									
									@Override
									public void onGet(int process) {
										pd.setProgress(process);
									}

									@Override
									public void BeforeGet(int max) {
										pd.setMax(max);
									}
								});

			}
		}.execute();
		super.onCreate(savedInstanceState);
	}

	private void initOverLayText() {
		txtOverlay = (TextView) LayoutInflater.from(this).inflate(
				R.layout.popup_char, null);
		txtOverlay.setVisibility(View.INVISIBLE);
		// The hint is neither focusable nor touchable, so touches fall through to the list
		// underneath.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(txtOverlay, lp);
	}

	/**
	 * Worked example: with pinyin4j's default lowercase format the name "张三" gives initials "zs".
	 * The key "zs张三" is then stored in map and in contact_pinyin, and "Z" is added to first_py if
	 * it is not there yet.
	 */
	protected void initData() {
		for (ContactInfo bean : contactInfos) {
			// 通过bean的getName()获得联系人
			String name = bean.getName();
			contactNames.add(name);

			String pinyin = converterToPinYin(name);
			map.put(pinyin + name, name);
			contact_pinyin.add(pinyin + name);
			String _pinyin = pinyin.substring(0, 1).toUpperCase();
			if (!first_py.contains(_pinyin))
				first_py.add(_pinyin);
			System.out.println("取出的" + contactNames.size());
		}
	}

	/**
	 * @param chinese
	 *            将中文转化为拼音首字母
	 */
	private String converterToPinYin(String chinese) {
		String pinyinString = "";
		char[] charArray = chinese.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		try {
			for (int i = 0; i < charArray.length; i++) {
				// Characters above 128, other than parentheses, are replaced by the first letter
				// of their first pinyin reading; those with no reading, such as "é", are kept.
				// All other characters are kept as they are, so "Tom" stays "Tom". Returns null
				// if the output format is rejected.
				if (charArray[i] > 128 && charArray[i] != '(' && charArray[i] != ')') {
					if (defaultFormat != null) {
						String[] strings = PinyinHelper
								.toHanyuPinyinStringArray(charArray[i],
										defaultFormat);
						String string = strings == null || strings.length == 0 ? String
								.valueOf(charArray[i]) : strings[0];
						if (!TextUtils.isEmpty(string)) {
							pinyinString += string.charAt(0);

						}

					}
				} else {
					pinyinString += charArray[i];
				}
			}
			return pinyinString;
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * OK returns the checked contacts to the caller with result code 200, in the intent that
	 * started this activity; cancel finishes without setting a result.
	 */
	public void click(View v) {
		switch (v.getId()) {
		case R.id.add_contact_ok:
			List<ContactInfo> infos = getContact();
			Intent intent = getIntent();
			intent.putParcelableArrayListExtra("infos",
					(ArrayList<ContactInfo>) infos);
			setResult(200, intent);
			finish();
			break;
		case R.id.add_cancle:
			finish();
			break;
		}
	}

	/**
	 * Collects the contacts whose check flag is set, in load order; it builds an ArrayList, which
	 * the cast in click relies on.
	 */
	private List<ContactInfo> getContact() {
		List<ContactInfo> checkedInfos = new ArrayList<ContactInfo>();
		for (ContactInfo info : contactInfos) {
			if (info.isCheck()) {
				checkedInfos.add(info);
			}
		}
		return checkedInfos;
	}

	@Override
	public void onClick(View v) {
		
	}

	/**
	 * Joins the decimal code of each character and parses the digits, so "c" gives 99 and "Ab"
	 * gives 6598; input long enough to give too many digits for an int makes parseInt throw.
	 */
	public static int character2ASCII(String chars) {
		char[] temp = chars.toCharArray();

		StringBuilder builder = new StringBuilder();
		for (char c : temp) {
			builder.append((int) c);
		}
		String noCommaString = builder.toString();
		return Integer.parseInt(noCommaString);

	}

	/**
	 * Idle schedules the hint to hide after 500 ms and cancels any earlier posting, so only one is
	 * pending; any other state shows the hint.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		if (this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			handler.removeCallbacks(disapearThread);
			handler.postDelayed(disapearThread, 500);
		} else {
			txtOverlay.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The hint shows the uppercased first character of the top visible row's key; positions
		// beyond the key list are ignored.
		if (firstVisibleItem >= contact_pinyin.size()) {
			return;
		}
		txtOverlay.setText(String.valueOf(
				contact_pinyin.get(firstVisibleItem).charAt(0)).toUpperCase());

	}

	/**
	 * 字母的点击事件
	 * 
	 */
	public class LetterListViewListener implements
			RightCharacterListView.OnTouchingLetterChangedListener {

		/**
		 * Shows the touched letter, then scrolls to the number of keys whose first character code
		 * is below the letter's code plus 32. For an uppercase letter that sum is its lowercase
		 * code: for "C" the limit is 99, so keys starting with 'a' or 'b' are counted. When s is
		 * "a" the count stays 0.
		 */
		@Override
		public void onTouchingLetterChanged(final String s) {
			txtOverlay.setVisibility(View.VISIBLE);
			txtOverlay.setText(s.toUpperCase());
			int num = 0;
			for (int i = 0; i < contact_pinyin.size(); i++) {
				if ("a".equals(s)) {
					num = 0;
				} else {
					if (character2ASCII(contact_pinyin.get(i).substring(0, 1)) < character2ASCII(s) + 32) {
						num++;
					}
				}
			}
			listInfo.setSelectionFromTop(num, 0);
		}
	}

	/**
	 * 滚动停止后隐藏字母提示
	 * 
	 */
	private class DisapearThread implements Runnable {

		public void run() {
			// The state is checked again when this runs, so if scrolling resumed within the 500 ms
			// delay the hint stays visible.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				txtOverlay.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// getItemAtPosition goes through ListAdapter.getItem, which maps the row key back to a
		// contact name. The first contact with that name has its flag flipped, and the list is
		// redrawn so its checkbox follows.
		String name = (String) listInfo.getItemAtPosition(position);

		ContactInfo contactInfo = null;
		for (ContactInfo info : contactInfos) {
			if (name.equals(info.getName())) {
				contactInfo = info;
				break;
			}
		}
		if (contactInfo.isCheck()) {
			contactInfo.setCheck(false);
		} else {
			contactInfo.setCheck(true);
		}
		listAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// The letter hint was added straight to the window manager, so it is removed from it here.
		windowManager.removeView(txtOverlay);
		super.onDestroy();
	}

}
