/*
 * Covers the added-services page, menu entry 5. A grid is filled from the server with one picture
 * and name per service, and a tap on a cell opens that service's page in a WebView screen. A
 * failed list request must leave the grid without an adapter. Pictures are checked both as files
 * in external storage and as drawables in the cells.
 */
package com.ralrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvivia.benny.R;
import com.ralrefen.act.MainAct;
import com.ralrefen.act.WebViewActivity;
import com.ralrefen.constant.HttpConstant;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AddServiceTest extends ScreenTest {

	@Test
	public void servicesShowPictureAndNameAndATapOpensTheirPage() {
		MainAct main = startMain();
		menu(main, 5);
		GridView grid = (GridView) main.findViewById(R.id.fra_gv);
		// The adapter is set only once the service list arrives.
		waitFor(() -> grid.getAdapter() != null);
		// A fixed 480x800 exact measure and layout makes the grid create its cells; without it
		// getChildCount is 0.
		grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 480, 800);
		assertEquals(3, grid.getChildCount());
		String[] names = { "酒后代驾", "商务代驾", "长途代驾" };
		for (int i = 0; i < 3; i++) {
			View cell = grid.getChildAt(i);
			assertEquals(names[i], ((TextView) cell.findViewById(R.id.addser_tv_name)).getText().toString());
			// Picture files are named by position, ser1.png to ser3.png, after the last segment of
			// their URLs.
			assertTrue(new File(Environment.getExternalStorageDirectory(), "ser" + (i + 1) + ".png").length() > 0);
			assertNotNull(((ImageView) cell.findViewById(R.id.addser_iv_pic)).getDrawable());
		}
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		WebViewActivity page = next(main);
		// The page URL is built on the server's base with /driving/user/ replaced by the page
		// path; tapping cell 1 gives ser2.html.
		String url = server.userBaseUrl().replace("/driving/user/", "/driving/page/ser2.html");
		assertEquals(url, page.getIntent().getStringExtra("Url"));
		// The screen's content view holds the WebView as its only child.
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void failedServiceListSaysNetworkErrorAndShowsNoGrid() {
		MainAct main = startMain();
		// after the start-up version check has answered (it offers the update)
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// Breaking the base URL only after the check has answered keeps that check's request from
		// failing as well.
		HttpConstant.USER_BASE_URL = server.userBaseUrl() + "gone/";
		menu(main, 5);
		waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(((GridView) main.findViewById(R.id.fra_gv)).getAdapter());
	}
}
