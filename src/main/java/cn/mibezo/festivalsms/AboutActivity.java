/*
 * Shows the about screen by loading its layout; it has no other behaviour.
 */
package cn.mibezo.festivalsms;

import android.app.Activity;
import android.os.Bundle;

/**
 * 关于的Activity
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_about);

		super.onCreate(savedInstanceState);
	}

}
