/*
 * Splash screen that shows the app version, waits about five seconds, then opens MainAct if the
 * "Circles" preference equals "1" and StartCirclesPage otherwise. changeContext picks the target
 * before the countdown is posted, and tapping the layout skips straight to it.
 */
package com.ralrefen.act;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvivia.benny.R;

/**
 * 
 * ClassName: StartAct <br/>
 * Function: 欢迎页面. <br/>
 */
public class StartAct extends Activity implements View.OnClickListener {
	private LinearLayout image = null;
	private TextView ver = null;

	/**
	 * Countdown ticks: the first run is immediate and each later run follows 1 s after the
	 * previous one, so num reaches 5 after about 4 s and the sixth run, at about 5 s, opens the
	 * next screen.
	 */
	private int num = 0;
	private Handler handler = null;

	private Class<?> classContext = null;// 根据是否引导页面来设置跳转的Context页面

	Intent i = new Intent();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置布局
		setContentView(R.layout.act_start);

		initView();

		changeContext();

		handler = new Handler();
		handler.post(countdown);

	}

	private void changeContext() {
		SharedPreferences sp = getSharedPreferences("Circles", MODE_PRIVATE);
		// A missing key reads as "" and leads to the guide page; only the exact value "1" skips
		// it.
		if (sp.getString("Circles", "").equals("1")) {
			classContext = MainAct.class; // 启动APP首页
		} else {
			classContext = StartCirclesPage.class; // 第一次加引导页面
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		image = (LinearLayout) findViewById(R.id.start_lay_Start);
		ver = (TextView) findViewById(R.id.start_tv_ver);
		image.setOnClickListener(this);
		ver.setText("V" + getLocalVer());
	}

	private Runnable countdown = new Runnable() {

		@Override
		public void run() {
			// Each run reposts itself until num is 5; for example, runs at 0, 1, 2, 3 and 4 s
			// raise num to 1 through 5, and the run at 5 s navigates.
			if (num < 5) {
				num++;
				System.out.println(num);
				handler.postDelayed(countdown, 1000);
			} else {
				Intent i = new Intent();
				i.setClass(StartAct.this, classContext);
				startActivity(i);
				handler.removeCallbacks(countdown);
				finish();
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Without removing the pending runnable, leaving with Back would still open the next
		// screen later.
		super.onDestroy();
		// 返回键离开时停止倒计时
		handler.removeCallbacks(countdown);
	}

	@Override
	public void onClick(View v) {
		// 点击跳过
		Intent i = new Intent();
		i.setClass(this, classContext);
		startActivity(i);
		// Cancelling the countdown here keeps it from starting the target screen a second time
		// after a skip.
		handler.removeCallbacks(countdown);
		finish();
	}

	/**
	 * 
	 * getLocalVer:(获取当前应用的版本号). <br/>
	 * 
	 * @return 当前应用的版本号
	 */
	private String getLocalVer() {

		PackageManager pm = getPackageManager();// 得到系统的包管理器

		PackageInfo packInfo = null;

		try {
			packInfo = pm.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// packInfo stays null only when the lookup threw, so the fallback text is shown instead of
		// a version.
		if (packInfo != null) {
			return packInfo.versionName;// 返回版本号名称
		}
		return "没有版本信息";
	}

}
