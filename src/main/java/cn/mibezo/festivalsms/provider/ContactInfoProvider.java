/*
 * Queries the phone rows of the contacts provider for name and number, sorted by the primary sort
 * key, and reports progress through the callback as it builds the list. The callback runs on the
 * calling thread and must not be null.
 */
package cn.mibezo.festivalsms.provider;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import cn.mibezo.festivalsms.domain.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取手机里有号码的联系人，按通讯录的排序键排列，使同一首字母的联系人挨在一起
 */
public class ContactInfoProvider {

	/**
	 * 加载进度的回调：先报告总数，再每读一行报告一次进度
	 */
	public interface IGetContactInfo {
		void BeforeGet(int max);

		void onGet(int process);
	}

	public static List<ContactInfo> getContactInfos(Context context, IGetContactInfo getContactInfo) {
		List<ContactInfo> contactInfos = new ArrayList<ContactInfo>();
		Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, Phone.SORT_KEY_PRIMARY);
		getContactInfo.BeforeGet(cursor.getCount());
		while (cursor.moveToNext()) {
			contactInfos.add(new ContactInfo(cursor.getString(0), cursor.getString(1)));
			// Positions are 0-based, so three rows report 1, 2 and 3 after BeforeGet(3), ending at
			// the total.
			getContactInfo.onGet(cursor.getPosition() + 1);
		}
		cursor.close();
		return contactInfos;
	}
}
