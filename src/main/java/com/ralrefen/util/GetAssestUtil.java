/*
 * Reads a whole assets file as UTF-8 text, reusing NetTool.copy, which closes the asset stream.
 */
package com.ralrefen.util;

import android.content.Context;

import com.ralrefen.net.NetTool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 读取 assets 中的文本文件
 */
public class GetAssestUtil {

	/**
	 * @param context
	 * @param fileName
	 *            assets 下的文件名
	 * @return 文件全文（UTF-8）；读取失败时为 ""
	 */
	public static String getFaqText(Context context, String fileName) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			NetTool.copy(context.getAssets().open(fileName), bos);
			return new String(bos.toByteArray(), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
