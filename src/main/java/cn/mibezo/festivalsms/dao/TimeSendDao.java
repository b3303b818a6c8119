/*
 * Reads and writes scheduled SMS tasks in a timesend table through a TimeSendDBOpenHelper. Each
 * write method opens a writable database for the call and closes it afterwards. queryAll hands its
 * cursor to the caller, who must close it. Rows are matched by their time string, so update and
 * delete act on every row sharing that time. Both getRecord methods map columns 1, 2 and 3 to
 * content, contacts and time.
 */
package cn.mibezo.festivalsms.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.mibezo.festivalsms.domain.TimeSendRecord;
import cn.mibezo.festivalsms.utils.TimeSendDBOpenHelper;

public class TimeSendDao {

	private TimeSendDBOpenHelper openHelper;

	public TimeSendDao(Context context) {
		openHelper = new TimeSendDBOpenHelper(context);
	}

	/**
	 * 插入一条信息
	 * 
	 * @param record
	 */
	public void insert(TimeSendRecord record) {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		// isfinish takes the record's finish value, and the list screens query it as the strings
		// yes and no.
		String sql = "insert into timesend(content,contacts,time,isfinish) values (?,?,?,?)";
		db.execSQL(sql, new Object[] { record.getContent(),
				record.getContacts(), record.getTime(), record.getFinish() });
		db.close();
	}
	
	/**
	 * 查找所有发送短信
	 * 
	 * @param isfinish //是否发送完成
	 * @return    //返回查询游标
	 */
	public Cursor  queryAll(String isfinish ){
		SQLiteDatabase db = openHelper.getReadableDatabase();
		String sql = "select * from timesend where isfinish=?";
		  Cursor cursor = db.rawQuery(sql, new String[]{isfinish});
		  return cursor;
	}
	/**
	 * 删除一条任务
	 * @param time 定时任务发送时间
	 */
	
	public void delete(String time){
		SQLiteDatabase db = openHelper.getWritableDatabase();
		String sql = "delete from timesend where time=?";
		db.execSQL(sql, new String[]{time});
		db.close();
		
	}
	
	/**
	 * 更新定时任务执行结果
	 * @param isfinish      //  yes is finish  no is not finish ,this task 
	 * @param time          // the time this task will send sms
	 */
	public void update(String isfinish,String time){
		SQLiteDatabase db = openHelper.getWritableDatabase();
		// Sets the status of every task with this time. AlarmReceiver marks a sent task yes this
		// way.
		String sql = "update timesend set isfinish=? where time=?";
		db.execSQL(sql, new Object[]{isfinish,time});
		db.close();
	}
	/**
	 * 取出最新的一条记录
	 * @return
	 */
	public TimeSendRecord getRecord(){
		TimeSendRecord record = new TimeSendRecord();
		SQLiteDatabase db = openHelper.getReadableDatabase();
		// The highest _id is treated as the newest row. On an empty table the loop never runs, and
		// the record comes back with no fields set.
		String sql = "select  * from timesend order by _id desc limit 1";
		Cursor cursor = db.rawQuery(sql, null);
		while(cursor.moveToNext()){
			String content = cursor.getString(1);
			String contacts = cursor.getString(2);
			String time = cursor.getString(3);
			record.setContent(content);
			record.setContacts(contacts);
			record.setTime(time);
		}
		cursor.close();
		return record;
		
	}
	/**
	 * 取出该发送时间的一条记录，没有这条记录时各项为空
	 * @param time 定时任务发送时间
	 * @return
	 */
	public TimeSendRecord getRecord(String time){
		TimeSendRecord record = new TimeSendRecord();
		SQLiteDatabase db = openHelper.getReadableDatabase();
		// When several rows share the same time, the one with the highest _id is returned.
		String sql = "select  * from timesend where time=? order by _id desc limit 1";
		Cursor cursor = db.rawQuery(sql, new String[]{time});
		while(cursor.moveToNext()){
			record.setContent(cursor.getString(1));
			record.setContacts(cursor.getString(2));
			record.setTime(cursor.getString(3));
		}
		cursor.close();
		return record;
	}
}
