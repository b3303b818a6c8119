/*
 * Shows a read-only list of scheduled SMS tasks marked "yes" as finished. A SimpleCursorAdapter
 * binds each row's content, contacts and time columns to the item layout. The cursor stays open
 * while the activity lives and is closed in onDestroy.
 */
package cn.mibezo.festivalsms;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import cn.mibezo.festivalsms.dao.TimeSendDao;

public class TimeSendShowYesActivity extends Activity {
	
	

	private ListView lv_time_send_finish;
	private TimeSendDao timeSendDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_send_time_show_no);
		lv_time_send_finish = (ListView) findViewById(R.id.lv_time_send_finish);
		timeSendDao = new TimeSendDao(this);
		// Finished tasks are rows whose isfinish column holds exactly the string yes.
		Cursor cursor = timeSendDao.queryAll("yes");
		lv_time_send_finish.setAdapter(new SimpleCursorAdapter(this, R.layout.time_send_show_item, cursor, new String[]{"content","contacts","time"}, 
		new int[]    {R.id.tv_content,R.id.tv_contact,R.id.tv_time}));
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		((SimpleCursorAdapter) lv_time_send_finish.getAdapter()).getCursor().close();
		super.onDestroy();
	}
	
	
}
