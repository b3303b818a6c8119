/*
 * Draws a vertical column of letters, each in an equal slice of the view's height, and reports the
 * letter under the finger to one listener. choose remembers the last reported slice, so a slide
 * reports each letter once, and lifting the finger resets it so the same letter can be reported
 * again on the next touch.
 */
package cn.mibezo.festivalsms;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.mibezo.festivalsms.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 右边的字母索引条：从上到下画出字母，触摸或滑动时告诉监听者手指下的字母
 */
public class RightCharacterListView extends View {
	private List<String> letters = new ArrayList<String>();
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	private Paint paint = new Paint();
	// 当前手指下的字母位置，-1 为没有
	private int choose = -1;

	public RightCharacterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.LTGRAY);
		paint.setAntiAlias(true);
		paint.setTextSize(DensityUtil.dip2px(context, 14));
	}

	public void setLetters(List<String> letters) {
		this.letters = letters;
		invalidate();
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.onTouchingLetterChangedListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letters.isEmpty()) {
			return;
		}
		// The slices come from integer division: 260 px and 26 letters give 10 px each, with
		// letter i's baseline at 10*(i+1), the bottom of its slice.
		int singleHeight = getHeight() / letters.size();
		for (int i = 0; i < letters.size(); i++) {
			float x = getWidth() / 2 - paint.measureText(letters.get(i)) / 2;
			canvas.drawText(letters.get(i), x, singleHeight * (i + 1), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Maps y to a slice: y 55 in 260 px with 26 letters gives 5.5, truncated to 5. A y above
		// or below the view falls outside 0..size-1 and is ignored below.
		int c = (int) (event.getY() / getHeight() * letters.size());
		if (event.getAction() == MotionEvent.ACTION_UP) {
			choose = -1;
		} else if (c != choose && c >= 0 && c < letters.size() && onTouchingLetterChangedListener != null) {
			// 按下或滑动到新的字母时才通知
			choose = c;
			onTouchingLetterChangedListener.onTouchingLetterChanged(letters.get(c));
		}
		return true;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
