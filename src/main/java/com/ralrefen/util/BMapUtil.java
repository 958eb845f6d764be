package com.ralrefen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.ralrefen.net.NetTool;

import java.io.File;
import java.io.IOException;

/**
 * 图片工具：下载到 SD 卡（以 URL 的文件名保存）、从 SD 卡读取、缩放（单例）
 */
public class BMapUtil {

	private static final BMapUtil instance = new BMapUtil();

	private BMapUtil() {
	}

	public static BMapUtil getInstance() {
		return instance;
	}

	/**
	 * 下载图片到 SD 卡（已存在时不再下载），返回解码后的图片
	 * 
	 * @param url
	 *            图片地址
	 * @param context
	 * @return 图片，无法解码时为 null
	 * @throws IOException
	 *             下载失败
	 */
	public Bitmap getBitmap(String url, Context context) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(),
				RegExpressionsUtil.getInstance().convertUrlToFileName(url));
		if (!file.exists()) {
			NetTool.download(url, file);
		}
		return BitmapFactory.decodeFile(file.getPath());
	}

	/**
	 * @param name
	 *            SD 卡根目录下的文件名
	 * @return 图片；文件不存在时为 null
	 */
	public static Bitmap getSDcardBitMap(String name) {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		if (!file.exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getPath());
	}

	/**
	 * @return 缩放到 width x height 的图片；bitmap 为 null 时为 null
	 */
	public static Bitmap getChangeBitMap(Bitmap bitmap, int width, int height) {
		if (bitmap == null) {
			return null;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
