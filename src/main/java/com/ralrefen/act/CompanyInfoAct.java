/*
 * Shows the text read from the asset file companyinfo.txt under the company-info title. onCreate
 * swaps in the simple_text layout, then initView puts the file's contents into its TextView.
 */
package com.ralrefen.act;

import android.os.Bundle;
import android.widget.TextView;

import com.ralrefen.util.GetAssestUtil;
import com.galvivia.benny.R;

/**
 * 
 * 公司简介
 * 
 */
public class CompanyInfoAct extends BaseActivity {
	private TextView tv = null;

	public CompanyInfoAct() {
		super(R.string.CompanyInfo);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_text);
		initView();
	}

	private void initView() {
		String faqText = GetAssestUtil.getFaqText(this,
				"companyinfo.txt");
		tv = (TextView) findViewById(R.id.simple_tv_con);
		tv.setText(faqText);
	}

}
