/*
 * Fills the screen with a WebView that loads the address passed in the intent extra "Url".
 */
package com.ralrefen.act;

import android.os.Bundle;
import android.webkit.WebView;

import com.galvivia.benny.R;

/**
 * 增值服务网页
 */
public class WebViewActivity extends BaseActivity {

	public WebViewActivity() {
		super(R.string.AddSerVer);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built in code rather than inflated, so it is the whole content view.
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("Url"));
	}
}
