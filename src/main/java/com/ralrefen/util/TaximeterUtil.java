package com.ralrefen.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

/**
 * 计价规则：
 * 日间（07:00-22:00 出发）10 公里内 39 元，夜间（22:00-07:00 出发）10 公里内 59 元，
 * 超出部分每 10 公里（不足 10 公里按 10 公里计）加 20 元；
 * 等候 30 分钟内免费，之后每 30 分钟（不足 30 分钟按 30 分钟计）20 元。
 */
public class TaximeterUtil {

	private static final int DAY_BASE = 39;
	private static final int NIGHT_BASE = 59;
	private static final int BASE_KM = 10;
	private static final int STEP_KM = 10;
	private static final int STEP_COST = 20;
	private static final int FREE_WAIT = 30;
	private static final int STEP_WAIT = 30;
	private static final int WAIT_COST = 20;

	/**
	 * @param km
	 *            里程（公里）
	 * @return "day" 日间费用, "night" 夜间费用（元）
	 */
	public static Map<String, Integer> getMileage(int km) {
		int extra = 0;
		if (km > BASE_KM) {
			extra = (km - BASE_KM + STEP_KM - 1) / STEP_KM * STEP_COST;
		}
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("day", DAY_BASE + extra);
		map.put("night", NIGHT_BASE + extra);
		return map;
	}

	/**
	 * @param km
	 *            里程文本，如 "12.46"
	 * @return 保留一位小数的里程，如 12.5
	 */
	public static double getMeter(String km) {
		return new BigDecimal(km).setScale(1, RoundingMode.HALF_UP)
				.doubleValue();
	}

	/**
	 * @param minutes
	 *            等候分钟数
	 * @return 如 "45分钟"
	 */
	public static String getWaitTime(String minutes) {
		return Integer.parseInt(minutes) + "分钟";
	}

	/**
	 * @param minutes
	 *            等候分钟数
	 * @return 等候费用（元）
	 */
	public static int getWaitCost(String minutes) {
		int m = Integer.parseInt(minutes);
		if (m <= FREE_WAIT) {
			return 0;
		}
		return (m - FREE_WAIT + STEP_WAIT - 1) / STEP_WAIT * WAIT_COST;
	}
}
