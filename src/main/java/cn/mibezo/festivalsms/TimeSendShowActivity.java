/*
 * Lists scheduled SMS tasks whose isfinish value is "no" and lets the user delete one by tapping
 * it. The list is backed by a SimpleCursorAdapter over the DAO's query cursor. A tap reads the
 * row's time, asks for confirmation in a dialog, deletes by that time and swaps in a fresh cursor.
 * Whatever cursor the adapter holds at the end is closed in onDestroy.
 */
package cn.mibezo.festivalsms;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import cn.mibezo.festivalsms.dao.TimeSendDao;
import cn.mibezo.festivalsms.utils.MyToast;

public class TimeSendShowActivity extends Activity {
	private ListView lv_time_send;
	private TimeSendDao timeSendDao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_send_time_show);
		lv_time_send = (ListView) findViewById(R.id.lv_time_send);
		timeSendDao = new TimeSendDao(this);
		// The click handler reads the adapter's current cursor, so a list position is also a row
		// index in it.
		final Cursor c = timeSendDao.queryAll("no");
		lv_time_send.setAdapter(new SimpleCursorAdapter(this, R.layout.time_send_show_item, c, new String[]{"content","contacts","time"}, 
				new int[]    {R.id.tv_content,R.id.tv_contact,R.id.tv_time}));
		lv_time_send.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// On a cursor adapter, getItemAtPosition returns the adapter's shared cursor
				// already moved to that row. moveToPosition repeats the move and skips the dialog
				// if the position no longer exists.
				Cursor cursor = (Cursor) parent.getItemAtPosition(position);
				if (cursor.moveToPosition(position)) {
					// Column 3 is read as the send time, the same index the DAO's getRecord
					// methods use for time. This time string is also the key used for deleting.
					final String time = cursor.getString(3);
					AlertDialog.Builder builder = new AlertDialog.Builder(TimeSendShowActivity.this);
					builder.setIcon(android.R.drawable.ic_dialog_alert);
					builder.setTitle("确定删除"+time+"记录？");
					builder.setMessage("此定时任务尚未执行，您是否确认删除？");
					builder.setPositiveButton("确定",new  DialogInterface.OnClickListener() {
					

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Removes every row whose time equals this value, not only the tapped
							// one.
							timeSendDao.delete(time);
							// Re-queries so the deleted row leaves the list. SimpleCursorAdapter
							// needs an _id column, which select * supplies.
							// changeCursor closes the cursor it replaces.
							((SimpleCursorAdapter) lv_time_send.getAdapter()).changeCursor(timeSendDao.queryAll("no"));
							MyToast.show(getApplicationContext(), R.drawable.ic_launcher, "已删除"+time+"记录");
							
						}
					}	);
					builder.setNegativeButton("取消",new  DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					builder.create().show();
				}
			}
		});
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		((SimpleCursorAdapter) lv_time_send.getAdapter()).getCursor().close();
		super.onDestroy();
	}

}
