/*
 * Opens timesend.db at schema version 1 and creates the single timesend table when the file does
 * not yet exist.
 */
package cn.mibezo.festivalsms.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 定时发送记录的数据库。列的顺序不能改：TimeSendDao 按下标 1 到 3 读取 content、contacts、time
 */
public class TimeSendDBOpenHelper extends SQLiteOpenHelper {

	public TimeSendDBOpenHelper(Context context) {
		super(context, "timesend.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// With _id at index 0, content, contacts and time sit at indexes 1 to 3 and isfinish at 4.
		db.execSQL("create table timesend (_id integer primary key autoincrement, content text, contacts text, time text, isfinish text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
