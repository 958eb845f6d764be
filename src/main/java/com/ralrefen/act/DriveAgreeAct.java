/*
 * Shows the asset file agree.txt under the driving-agreement title. onCreate switches to the
 * simple_text layout, then initView loads the file into its TextView.
 */
package com.ralrefen.act;

import android.os.Bundle;
import android.widget.TextView;

import com.ralrefen.util.GetAssestUtil;
import com.galvivia.benny.R;

/**
 * 
 * 代驾协议
 * 
 */
public class DriveAgreeAct extends BaseActivity {
	private TextView tv = null;

	public DriveAgreeAct() {
		super(R.string.DriveAgree);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_text);
		initView();
	}

	private void initView() {
		String faqText = GetAssestUtil.getFaqText(this,
				"agree.txt");
		tv = (TextView) findViewById(R.id.simple_tv_con);
		tv.setText(faqText);
	}
}
