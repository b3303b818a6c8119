/*
 * Shows a short toast built from my_toast, inflating a fresh view on each call and filling in its
 * image and text. Callers supply only the image resource and the text.
 */
package cn.mibezo.festivalsms.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.mibezo.festivalsms.R;

/**
 * 带图片的自定义吐司
 */
public class MyToast {

	public static void show(Context context, int imageResId, String text) {
		View view = View.inflate(context, R.layout.my_toast, null);
		((ImageView) view.findViewById(R.id.iv_toast)).setImageResource(imageResId);
		((TextView) view.findViewById(R.id.tv_toast)).setText(text);
		Toast toast = new Toast(context);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
