/*
 * Stand-in for the ad SDK's banner view, which is not rebuilt here: an empty view, gone from the layout, that shows no ad.
 */
package net.youmi.android;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
		setVisibility(GONE);
	}
}
