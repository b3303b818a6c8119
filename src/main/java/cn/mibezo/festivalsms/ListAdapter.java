/*
 * Supplies the contact-picker rows from three shared structures: the key list gives the order, map
 * turns a key into a contact name, and the ContactInfo list holds each contact's check state.
 * getView shows the name and checkbox. It also shows a letter header on each row whose key starts
 * with a different character than the row above. getItem returns the name, which the picker's
 * item-click handler uses to find the contact to toggle.
 */
package cn.mibezo.festivalsms;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.mibezo.festivalsms.domain.ContactInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;

	private View.OnClickListener onClickListener;

	private List<String> stringArr;

	private Map<String, String> map = new HashMap<String, String>();

	/**
	 * Stores the caller's own lists and map, so check flags the caller changes appear on the next
	 * redraw.
	 */
	public ListAdapter(Context context, List<String> arr,
			View.OnClickListener listener,
			Map<String, String> map, List<ContactInfo> contactInfos) {
		layoutInflater = LayoutInflater.from(context);
		this.onClickListener = listener;
		this.stringArr = arr;
		this.map = map;
		this.contactInfos = contactInfos;
	}

	@Override
	public int getCount() {
		return (this.stringArr == null) ? 0 : this.stringArr.size();
	}

	/**
	 * Returns the contact name for the row's key, not the key itself, and logs every call.
	 */
	@Override
	public Object getItem(int position) {
		Log.d("position", position + "--->" + stringArr.get(position));
		return (this.stringArr != null) ? this.map
				.get(this.stringArr.get(position)) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		// 首先先判断convertView是否为null
		if (convertView == null) {
			// 通过LayoutInflater将xml布局文件转换为View类型的目标对象
			convertView = layoutInflater.inflate(R.layout.list_item, null);
			viewHolder = new ViewHolder();
			// 获取view对象后，通过findViewById获取每个子元素View
			viewHolder.firstCharHintTextView = ((TextView) convertView
					.findViewById(R.id.text_first_char_hint));
			viewHolder.nameTextView = ((TextView) convertView
					.findViewById(R.id.text_website_name));
			viewHolder.cb = (CheckBox) convertView
					.findViewById(R.id.cb_contact);
			// 将viewHolder对象设置给convertView对象的setTag属性
			convertView.setTag(viewHolder);
		} else {
			// 获取convertView的tag属性对象，就是viewHolder对象，将赋值给viewHolder
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Finds the first contact with this name and keeps it in the contactInfo field for the
		// checkbox below.
		String name = map.get(stringArr.get(position));
		for (ContactInfo contactInfo : contactInfos) {
			if (name.equals(contactInfo.getName())) {
				this.contactInfo = contactInfo;
				break;
			}

		}

		if (contactInfo.isCheck()) {
			viewHolder.cb.setChecked(true);
		} else {
			viewHolder.cb.setChecked(false);
		}
		viewHolder.nameTextView.setText(name);

		char currentChar;

		char c;
		// Row 0 is compared with a space, so its header shows for any key not starting with a
		// space. For keys "zs张三" then "zw王五", the second row hides its header because both start
		// with 'z'.
		if (position - 1 >= 0) {
			c = stringArr.get(position - 1).charAt(0);
		} else {
			c = ' ';
		}
		currentChar = stringArr.get(position).charAt(0);
		// 部分条目显示部分字母作为页面置顶用
		if (currentChar != c) {
			viewHolder.firstCharHintTextView.setVisibility(View.VISIBLE);
			viewHolder.firstCharHintTextView.setText((String.valueOf(
					currentChar).toUpperCase()));
		} else {
			viewHolder.firstCharHintTextView.setVisibility(View.GONE);
		}

		return convertView;
	}

	private ContactInfo contactInfo;

	private List<ContactInfo> contactInfos;

	/**
	 * 用来跟踪每个对象视图的类
	 * 
	 */
	public final class ViewHolder {
		public TextView firstCharHintTextView;
		public TextView nameTextView;
		public CheckBox cb;
	}

}
