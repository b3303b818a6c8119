package cn.mibezo.festivalsms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

public class TimeSendChangeActivity extends Activity {
	private EditText tv_sms_change;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_time_send_sms);
		tv_sms_change = (EditText) findViewById(R.id.tv_sms_change);
		Intent intent = getIntent();
		String sms = (String) intent.getExtras().get("sms");
		tv_sms_change.setText(sms);
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Every exit path returns the text with result 100: OK, cancel, and back all go through
	 * finish. Cancel first puts the text it was given back, so its edits are discarded.
	 */
	@Override
	public void finish() {
		String sms = tv_sms_change.getText().toString();
		Intent intent = new Intent();
		intent.putExtra("sms", sms);
		setResult(100, intent);
		super.finish();
	}

	public void click(View view){
		switch(view.getId()){
		case R.id.bt_ok:
			finish();
			break;
		case R.id.bt_cancle:
			tv_sms_change.setText(getIntent().getStringExtra("sms"));
			finish();
			break;
		}
	}
	
}
