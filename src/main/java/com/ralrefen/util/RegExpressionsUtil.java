/*
 * Singleton of text helpers: extracting FAQ questions and answers, checking mobile numbers,
 * rounding distances, masking ID numbers, trimming timestamps and re-encoding text for form posts.
 * Patterns are compiled once as static constants, and no method keeps state.
 */
package com.ralrefen.util;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本处理工具（单例）
 */
public class RegExpressionsUtil {

	private static final RegExpressionsUtil instance = new RegExpressionsUtil();

	// faq.txt：每对两行，"问：<问题>" 然后 "答：<答案>"
	private static final Pattern QUESTION = Pattern.compile("^问：(.*)$", Pattern.MULTILINE);
	/**
	 * MULTILINE makes ^ and $ match at each line, so every such line is captured; questions and
	 * answers pair up only by list index.
	 */
	private static final Pattern ANSWER = Pattern.compile("^答：(.*)$", Pattern.MULTILINE);
	/**
	 * matches() needs the whole string, so 13812345678 passes while a 12-digit number fails.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	private RegExpressionsUtil() {
	}

	public static RegExpressionsUtil getInstance() {
		return instance;
	}

	/**
	 * 取 URL 最后一个 '/' 之后的文件名
	 */
	public String convertUrlToFileName(String url) {
		// With no '/', lastIndexOf gives -1, so the whole string is returned.
		return url.substring(url.lastIndexOf('/') + 1);
	}

	/**
	 * 常见问题的问题列表（按出现顺序）
	 */
	public List<String> getQuestion(String text) {
		return findAll(QUESTION, text);
	}

	/**
	 * 常见问题的答案列表（按出现顺序）
	 */
	public List<String> getAnswer(String text) {
		return findAll(ANSWER, text);
	}

	private List<String> findAll(Pattern pattern, String text) {
		List<String> list = new ArrayList<String>();
		Matcher m = pattern.matcher(text);
		while (m.find()) {
			list.add(m.group(1));
		}
		return list;
	}

	/**
	 * 手机号码校验：11 位，以 13~19 开头
	 */
	public boolean isMobileNO(String mobiles) {
		return MOBILE.matcher(mobiles).matches();
	}

	/**
	 * 距离（公里）保留一位小数，如 "1.27" -> "1.3公里"
	 */
	public String getRange(String range) {
		// HALF_UP on the exact decimal, so "1.25" gives "1.3"; non-numeric text throws
		// NumberFormatException.
		return new BigDecimal(range).setScale(1, RoundingMode.HALF_UP)
				.toPlainString() + "公里";
	}

	/**
	 * 身份证号隐去中间部分：前 6 位 + 8 个 '*' + 后 4 位；不足 10 位原样返回
	 */
	public String getDriIDidentity(String identity) {
		// For an 18-character number, the first 6 and last 4 characters stay and 8 stars stand for
		// the middle 8.
		if (identity.length() < 10) {
			return identity;
		}
		return identity.substring(0, 6) + "********"
				+ identity.substring(identity.length() - 4);
	}

	/**
	 * 去掉时间末尾的 ".<数字>"，如 "2014-05-13 22:00:00.0" -> "2014-05-13 22:00:00"
	 */
	public String getCeil(String time) {
		return time.replaceFirst("\\.\\d+$", "");
	}

	/**
	 * 去掉开头的年份 "yyyy-"，如 "2014-05-13 22:00:00" -> "05-13 22:00:00"
	 */
	public String getDateOutTop(String time) {
		return time.replaceFirst("^\\d{4}-", "");
	}

	/**
	 * 把文本的 UTF-8 字节按 ISO-8859-1 装进字符串，供表单提交
	 */
	public static String changeUTF(String str) {
		try {
			// Each UTF-8 byte becomes one char in the range 0 to 255, which NetTool encodes back
			// into the same bytes.
			return new String(str.getBytes("UTF-8"), "ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			// Java always supports UTF-8 and ISO-8859-1, so this branch is not reached.
			throw new IllegalStateException(e);
		}
	}
}
