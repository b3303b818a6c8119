/*
 * Stand-in for the ad SDK's AdManager, which is not rebuilt here: init accepts the app's keys and
 * does nothing, so no ad is ever loaded or shown.
 */
package net.youmi.android;

import android.content.Context;

public class AdManager {

	public static void init(Context context, String appId, String appSecret, int requestInterval, boolean isTestMode) {
	}
}
