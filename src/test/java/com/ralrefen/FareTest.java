/*
 * Checks the fare rules shown on menu entry 3 and used by TaximeterUtil, plus two time-text
 * helpers. The page test types a distance and reads both fees, and an empty entry must keep the
 * last result. The rule tests call the static helpers at each fee breakpoint.
 */
package com.ralrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvivia.benny.R;
import com.ralrefen.act.MainAct;
import com.ralrefen.util.RegExpressionsUtil;
import com.ralrefen.util.TaximeterUtil;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FareTest extends ScreenTest {

	@Test
	public void fareCalculatorShowsDayAndNightFees() {
		MainAct main = startMain();
		menu(main, 3);
		View page = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
		String standard = texts(page);
		assertTrue(standard, standard.contains("10公里以内39元") && standard.contains("10公里以内59元")
				&& standard.contains("每10公里加收20元") && standard.contains("等候前30分钟免费"));
		((EditText) page.findViewById(R.id.chars_tv_rangevaule)).setText("25");
		page.findViewById(R.id.calculate_btn).performClick();
		assertEquals("79", ((TextView) page.findViewById(R.id.chars_tv_daypricevaule)).getText().toString());
		assertEquals("99", ((TextView) page.findViewById(R.id.chars_tv_nightpricevaule)).getText().toString());
		((EditText) page.findViewById(R.id.chars_tv_rangevaule)).setText("");
		page.findViewById(R.id.calculate_btn).performClick();
		assertEquals("请输入公里数", ShadowToast.getTextOfLatestToast());
		// An empty distance only shows a toast and leaves the previous fee in place.
		assertEquals("79", ((TextView) page.findViewById(R.id.chars_tv_daypricevaule)).getText().toString());
	}

	@Test
	public void fareRulesAtTheirBreakpoints() {
		// Each case is km, day fee and night fee. Up to 10 km costs 39 or 59, and each started 10
		// km above that adds 20: 11 km gives 59/79, and 21 km gives 79/99.
		int[][] km = {{0, 39, 59}, {10, 39, 59}, {11, 59, 79}, {20, 59, 79}, {21, 79, 99}, {30, 79, 99}};
		for (int[] c : km) {
			Map<String, Integer> fee = TaximeterUtil.getMileage(c[0]);
			assertEquals(c[0] + " km", c[1], (int) fee.get("day"));
			assertEquals(c[0] + " km", c[2], (int) fee.get("night"));
		}
		// The first 30 minutes of waiting are free, then each started 30 minutes adds 20: 31
		// minutes gives 20, 61 gives 40, 91 gives 60.
		String[][] wait = {{"0", "0"}, {"30", "0"}, {"31", "20"}, {"60", "20"}, {"61", "40"}, {"90", "40"}, {"91", "60"}};
		for (String[] c : wait) {
			assertEquals(c[0] + " min", Integer.parseInt(c[1]), TaximeterUtil.getWaitCost(c[0]));
		}
		assertEquals("45分钟", TaximeterUtil.getWaitTime("45"));
		// Meters are rounded to one decimal, with "12.45" going up to 12.5 and "12.44" down to
		// 12.4.
		assertEquals(12.5, TaximeterUtil.getMeter("12.45"), 0);
		assertEquals(12.4, TaximeterUtil.getMeter("12.44"), 0);
	}

	@Test
	public void timeTextsDropFractionAndYear() {
		RegExpressionsUtil util = RegExpressionsUtil.getInstance();
		// getCeil drops a trailing ".0" and leaves text without it unchanged.
		assertEquals("2024-05-20 23:10:00", util.getCeil("2024-05-20 23:10:00.0"));
		assertEquals("2024-05-20 23:10:00", util.getCeil("2024-05-20 23:10:00"));
		// getDateOutTop drops the leading year and its dash; text without a year comes back
		// unchanged.
		assertEquals("05-20 23:10:00", util.getDateOutTop(util.getCeil("2024-05-20 23:10:00.0")));
		assertEquals("05-20 23:10", util.getDateOutTop("05-20 23:10"));
	}
}
