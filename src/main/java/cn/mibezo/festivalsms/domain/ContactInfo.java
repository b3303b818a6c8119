/*
 * Holds a contact's name and phone plus a selection flag, and can be parcelled. Equality and hash
 * use only name and phone, so check never affects them.
 */
package cn.mibezo.festivalsms.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 联系人信息。姓名和号码都相同的两个联系人视为同一个，经过 Parcel 传回的副本也是
 */
public class ContactInfo implements Parcelable {
	private String name;
	private String phone;
	// 是否被选中
	private boolean check;

	public ContactInfo(String name, String phone) {
		this.name = name;
		this.phone = phone;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ContactInfo)) {
			return false;
		}
		ContactInfo info = (ContactInfo) o;
		// TextUtils.equals treats two nulls as equal, so contacts with a null name still match
		// each other.
		return TextUtils.equals(name, info.name) && TextUtils.equals(phone, info.phone);
	}

	@Override
	public int hashCode() {
		// Built from the same two fields as equals, so equal contacts get the same hash.
		return (name + "#" + phone).hashCode();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(phone);
		dest.writeInt(check ? 1 : 0);
	}

	public static final Parcelable.Creator<ContactInfo> CREATOR = new Parcelable.Creator<ContactInfo>() {

		@Override
		public ContactInfo createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so name is read before phone, matching the
			// write order; check follows as 1 or 0.
			ContactInfo info = new ContactInfo(source.readString(), source.readString());
			info.setCheck(source.readInt() == 1);
			return info;
		}

		@Override
		public ContactInfo[] newArray(int size) {
			return new ContactInfo[size];
		}
	};
}
