/*
 * Blocking HTTP helpers built on HttpURLConnection: a form POST that returns the reply text, and a
 * GET that saves to a file. Both requests use a 10 s connect and 15 s read timeout, treat any
 * status but 200 as an IOException, and disconnect in a finally block. On Android they must run
 * off the main thread.
 */
package com.ralrefen.net;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * HTTP 请求工具
 */
public class NetTool {

	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 15000;

	/**
	 * 以表单方式 POST 键值对，返回服务端的回复文本
	 * 
	 * @param url
	 *            请求地址
	 * @param params
	 *            键值对（中文已由调用方转成以 ISO-8859-1 保存的 UTF-8 字节）
	 * @return 回复文本（UTF-8）
	 * @throws Exception
	 *             连接失败或回复码不是 200
	 */
	public static String sendNameValuePostRequest(String url,
			List<BasicNameValuePair> params) throws Exception {
		StringBuilder body = new StringBuilder();
		for (BasicNameValuePair pair : params) {
			if (body.length() > 0) {
				body.append('&');
			}
			// ISO-8859-1 sends each char as one byte, so a value prepared by changeUTF goes out as
			// its original UTF-8 bytes; for example, é becomes %C3%A9.
			body.append(URLEncoder.encode(pair.getName(), "ISO-8859-1")).append('=')
					.append(URLEncoder.encode(pair.getValue(), "ISO-8859-1"));
		}
		// The encoded body is pure ASCII, so its byte count equals its length, as the fixed-length
		// mode below needs.
		byte[] data = body.toString().getBytes("ISO-8859-1");

		HttpURLConnection conn = (HttpURLConnection) new URL(url)
				.openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			// Sends a Content-Length header and streams the body instead of buffering it.
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(data);
			} finally {
				out.close();
			}

			// Sending the request happens here, and the call waits for the status line.
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " from " + url);
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			copy(conn.getInputStream(), bos);
			// Decoded as UTF-8 whatever charset the reply declares.
			return new String(bos.toByteArray(), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * 下载文件（GET），保存为 file
	 */
	public static File download(String url, File file) throws IOException {
		// The file must have a parent directory: getParentFile is null for a bare name, and this
		// call would then throw.
		file.getParentFile().mkdirs();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " from " + url);
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				copy(in, out);
			} finally {
				// Only out is closed here; copy closes in.
				out.close();
			}
			return file;
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * 把 in 的全部内容写入 out，然后关闭 in
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} finally {
			// Closes in even when a read or write fails; out is left for the caller to close.
			in.close();
		}
	}
}
