package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics service's client library, which can't be had here: the screens call
 * it on resume and pause, and no session is reported anywhere.
 */
public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
