/*
 * Base screen that other activities extend. Each subclass passes a string resource id for its
 * title, and onCreate builds a custom title bar showing that text with a back image that finishes
 * the activity. It also locks the screen to portrait, and onPause/onResume report to the
 * MobclickAgent analytics library.
 */
package com.ralrefen.act;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvivia.benny.R;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity {
	private int title;
	private ImageView back = null;
	private TextView conTitle = null;

	/**
	 * title is a string resource id, not text; it is passed to setText(int) in onCreate.
	 */
	public BaseActivity(int title) {
		super();
		this.title = title;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before any content is set, so this call comes before
		// setContentView, and the title layout is installed only afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// Subclasses call setContentView again after super.onCreate, which replaces this content;
		// the custom title bar stays because it belongs to the window.
		setContentView(R.layout.content_frame);
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {// 如果不是竖屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 强制为竖屏
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
		back = (ImageView) findViewById(R.id.bar_iv_back);
		conTitle = (TextView) findViewById(R.id.bar_tv_content);
		conTitle.setText(title);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
