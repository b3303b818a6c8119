/*
 * Shows the help screen by loading its layout and does nothing else.
 */
package cn.mibezo.festivalsms;

import android.app.Activity;
import android.os.Bundle;

/**
 * 帮助的Activity
 */
public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_help);
		super.onCreate(savedInstanceState);
	}

}
